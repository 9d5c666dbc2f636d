/*
 * Binds a form whose root LinearLayout holds an editSn input, a next-step button and a scan image
 * as typed fields. inflate creates the root and hands it to bind. bind resolves the three children
 * in order and throws on the first missing one, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentVc4gDeviceBindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText editSnInput;

  @NonNull
  public final MaterialButton nextStepButton;

  @NonNull
  public final ImageView scanImage;

  public FragmentVc4gDeviceBindBinding(@NonNull LinearLayout root, @NonNull EditText editSnInput,
      @NonNull MaterialButton nextStepButton, @NonNull ImageView scanImage) {
    this.root = root;
    this.editSnInput = editSnInput;
    this.nextStepButton = nextStepButton;
    this.scanImage = scanImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVc4gDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is attached only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_vc_4g_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVc4gDeviceBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.editSn;
      EditText editSnInput = ViewBindings.findChildViewById(rootView, id);
      if (editSnInput == null) {
        break missingId;
      }

      id = ViewIds.nextStep;
      MaterialButton nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      // The scan ID is looked up as an ImageView here; if a view with that ID has another type,
      // the assignment throws ClassCastException.
      id = ViewIds.scan;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a LinearLayout for the cast
      // to pass.
      return new FragmentVc4gDeviceBindBinding((LinearLayout) rootView, editSnInput,
          nextStepButton, scanImage);
    }
    // id is whichever of editSn, nextStep or scan failed, so a root missing both nextStep and scan
    // reports nextStep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
