/*
 * Binds the marital dialog's CardView layout, exposing cancel and confirm labels, a radio group
 * with three status buttons and a text input as typed fields. inflate creates the view and always
 * delegates to bind. bind resolves the seven children by ID in a fixed order; the first absent one
 * aborts with its resource name, and otherwise one binding with unchanging fields is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogFragmentMaritalBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final RadioButton divorcedRadio;

  @NonNull
  public final EditText fertilityContentInput;

  @NonNull
  public final RadioButton marriedRadio;

  @NonNull
  public final RadioGroup marryRadioGroup;

  @NonNull
  public final RadioButton unmarriedRadio;

  public DialogFragmentMaritalBinding(@NonNull CardView root, @NonNull TextView cancelText,
      @NonNull TextView confirmText, @NonNull RadioButton divorcedRadio,
      @NonNull EditText fertilityContentInput, @NonNull RadioButton marriedRadio,
      @NonNull RadioGroup marryRadioGroup, @NonNull RadioButton unmarriedRadio) {
    this.root = root;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.divorcedRadio = divorcedRadio;
    this.fertilityContentInput = fertilityContentInput;
    this.marriedRadio = marriedRadio;
    this.marryRadioGroup = marryRadioGroup;
    this.unmarriedRadio = unmarriedRadio;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentMaritalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root CardView gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMaritalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. Attaching happens in addView below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_fragment_marital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMaritalBinding bind(@NonNull View rootView) {
    int id;
    // The three radio buttons and the radio group are each looked up from rootView rather than
    // through the group, so every one must carry its own ID somewhere below the root.
    missingId: {
      id = ViewIds.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = ViewIds.divorced;
      RadioButton divorcedRadio = ViewBindings.findChildViewById(rootView, id);
      if (divorcedRadio == null) {
        break missingId;
      }

      id = ViewIds.fertilityContent;
      EditText fertilityContentInput = ViewBindings.findChildViewById(rootView, id);
      if (fertilityContentInput == null) {
        break missingId;
      }

      id = ViewIds.married;
      RadioButton marriedRadio = ViewBindings.findChildViewById(rootView, id);
      if (marriedRadio == null) {
        break missingId;
      }

      id = ViewIds.marryRadioGroup;
      RadioGroup marryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (marryRadioGroup == null) {
        break missingId;
      }

      id = ViewIds.unmarried;
      RadioButton unmarriedRadio = ViewBindings.findChildViewById(rootView, id);
      if (unmarriedRadio == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a CardView or the cast
      // throws ClassCastException.
      return new DialogFragmentMaritalBinding((CardView) rootView, cancelText, confirmText,
          divorcedRadio, fertilityContentInput, marriedRadio, marryRadioGroup, unmarriedRadio);
    }
    // For example, if cancel, confirm and divorced are found but fertilityContent is not, id is
    // ViewIds.fertilityContent here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
