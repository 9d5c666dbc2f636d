/*
 * Exposes the fragment_bio_4g_device_bind layout as typed fields: an EditText, a MaterialButton
 * and an ImageView under a LinearLayout root. inflate builds the view tree and feeds its root to
 * bind. bind searches for each child in turn and constructs the binding only when all three are
 * present.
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

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceBindFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editSn;

  @NonNull
  public final MaterialButton nextStep;

  @NonNull
  public final ImageView scan;

  public DeviceBindFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText editSn,
      @NonNull MaterialButton nextStep, @NonNull ImageView scan) {
    this.rootView = rootView;
    this.editSn = editSn;
    this.nextStep = nextStep;
    this.scan = scan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceBindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply to the root, but attach is left false.
    // The addView call attaches the root only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_bio_4g_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceBindFragmentBinding bind(@NonNull View rootView) {
    // Set before each search so the code after the block can report which view was absent. For
    // example, a missing scan view yields the resource name of ViewIds.scan.
    int id;
    missingId: {
      id = ViewIds.editSn;
      EditText editSn = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editSn == null) {
        break missingId;
      }

      id = ViewIds.nextStep;
      MaterialButton nextStep = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = ViewIds.scan;
      ImageView scan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      // Reached only after editSn, nextStep and scan were all found. The root must be a
      // LinearLayout or this cast throws.
      return new DeviceBindFragmentBinding((LinearLayout) rootView, editSn, nextStep, scan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
