/*
 * Binds the device number entry screen. inflate builds the layout against parent without attaching
 * it and adds it when asked. bind finds the number field, the next-step button and the scan icon
 * by id, throwing on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.fragment_ys_device_bind: the device number, a scan button and next step. */
public final class FragmentYsDeviceBindBinding implements ViewBinding {
  public final LinearLayout root;
  public final EditText editSn;
  public final MaterialButton nextStep;
  public final ImageView scan;

  /**
   * views is in the order of the ids array in bind: 0 is the number field, 1 the button, and 2 the
   * scan icon.
   */
  private FragmentYsDeviceBindBinding(LinearLayout root, View[] views) {
    this.root = root;
    this.editSn = (EditText) views[0];
    this.nextStep = (MaterialButton) views[1];
    this.scan = (ImageView) views[2];
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentYsDeviceBindBinding bind(View view) {
    int[] ids = {ViewIds.editSn, ViewIds.nextStep, ViewIds.scan};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentYsDeviceBindBinding((LinearLayout) view, views);
  }

  public static FragmentYsDeviceBindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's root rather than parent, which bind
    // then casts.
    View root = inflater.inflate(LayoutIds.fragment_ys_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
