/*
 * Exposes the fragment_set_goal layout as typed fields: four Slider controls, each with a TextView
 * label, plus a confirm button. inflate builds the tree and hands it to bind, which resolves nine
 * required children one after another. It returns the holder only when every one is found. Sliders
 * and labels are independent fields, and nothing here links a slider's value to its label.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code fragment_set_goal}. */
public final class SetGoalBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView calGoalLabel;

  public final Slider calSlider;

  public final MaterialButton confirmButton;

  public final TextView distanceGoalLabel;

  public final Slider distanceSlider;

  public final TextView sleepGoalLabel;

  public final Slider sleepSlider;

  public final TextView stepGoalLabel;

  public final Slider stepSlider;

  /**
   * Parameters after the root follow the alphabetical order of the view IDs (calGoal, calSlider,
   * confirm, distanceGoal and so on), not label and slider pairs, so confirmButton sits between
   * the cal and distance pairs.
   */
  public SetGoalBinding(LinearLayout root, TextView calGoalLabel, Slider calSlider,
      MaterialButton confirmButton, TextView distanceGoalLabel, Slider distanceSlider,
      TextView sleepGoalLabel, Slider sleepSlider, TextView stepGoalLabel, Slider stepSlider) {
    this.root = root;
    this.calGoalLabel = calGoalLabel;
    this.calSlider = calSlider;
    this.confirmButton = confirmButton;
    this.distanceGoalLabel = distanceGoalLabel;
    this.distanceSlider = distanceSlider;
    this.sleepGoalLabel = sleepGoalLabel;
    this.sleepSlider = sleepSlider;
    this.stepGoalLabel = stepGoalLabel;
    this.stepSlider = stepSlider;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SetGoalBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment on the next lines happens before bind, so with attachToParent true a missing
    // child makes bind throw after the root has already been added to parent.
    View root = inflater.inflate(LayoutIds.fragment_set_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetGoalBinding bind(View rootView) {
    int id;
    // Nine lookups share one id variable and one exit: a break from any step jumps past the return
    // to the throw, with id still holding that step's ID. If only sleepSlider were missing, the
    // first six lookups succeed, id becomes ViewIds.sleepSlider, the null check breaks, and the
    // message names that resource.
    missingId: {
      id = ViewIds.calGoal;
      TextView calGoalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (calGoalLabel == null) {
        break missingId;
      }

      id = ViewIds.calSlider;
      Slider calSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (calSlider == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.distanceGoal;
      TextView distanceGoalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceGoalLabel == null) {
        break missingId;
      }

      id = ViewIds.distanceSlider;
      Slider distanceSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (distanceSlider == null) {
        break missingId;
      }

      // The field sleepGoalLabel is filled from ViewIds.sleepLengthGoal, so the field and ID names
      // differ here.
      id = ViewIds.sleepLengthGoal;
      TextView sleepGoalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepGoalLabel == null) {
        break missingId;
      }

      id = ViewIds.sleepSlider;
      Slider sleepSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (sleepSlider == null) {
        break missingId;
      }

      id = ViewIds.stepGoal;
      TextView stepGoalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepGoalLabel == null) {
        break missingId;
      }

      id = ViewIds.stepSlider;
      Slider stepSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (stepSlider == null) {
        break missingId;
      }

      return new SetGoalBinding((LinearLayout) rootView, calGoalLabel, calSlider, confirmButton,
          distanceGoalLabel, distanceSlider, sleepGoalLabel, sleepSlider, stepGoalLabel, stepSlider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
