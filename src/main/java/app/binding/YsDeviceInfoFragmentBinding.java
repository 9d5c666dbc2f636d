/*
 * Binds the fragment_ys_device_info layout: eight required children under a LinearLayout root,
 * namely an ImageView, a RecyclerView, a MaterialButton and five TextViews. The three-argument
 * inflate creates the tree and passes it to bind. bind resolves the children in a fixed order and
 * builds a holder of final references, or throws naming the first child it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code fragment_ys_device_info} layout file.
 */
public final class YsDeviceInfoFragmentBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView deviceImage;

  public final TextView deviceName;

  public final TextView fun1Text;

  public final TextView fun2Text;

  public final TextView fun3Text;

  public final RecyclerView rvInfo;

  public final MaterialButton unbindButton;

  public final TextView useGuide;

  /**
   * Five parameters are TextViews, so the compiler cannot catch them being passed in the wrong
   * order. bind passes them as deviceName, fun1Text, fun2Text, fun3Text, useGuide.
   */
  public YsDeviceInfoFragmentBinding(LinearLayout root, ImageView deviceImage,
      TextView deviceName, TextView fun1Text, TextView fun2Text, TextView fun3Text,
      RecyclerView rvInfo, MaterialButton unbindButton, TextView useGuide) {
    this.root = root;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.fun1Text = fun1Text;
    this.fun2Text = fun2Text;
    this.fun3Text = fun3Text;
    this.rvInfo = rvInfo;
    this.unbindButton = unbindButton;
    this.useGuide = useGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks up deviceImg, deviceName, fun1, fun2, fun3, rvInfo, unbind, useGuide in turn. The ids
   * differ from the field names for deviceImg, fun1 to fun3 and unbind. Example: a layout lacking
   * rvInfo passes the first five checks, then the throw reports rvInfo, and unbind and useGuide
   * are skipped.
   */
  @NonNull
  public static YsDeviceInfoFragmentBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.deviceImg;
    ImageView deviceImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (deviceImage != null) {
      id = ViewIds.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(view, id);
      if (deviceName != null) {
        id = ViewIds.fun1;
        TextView fun1Text = (TextView) ViewBindings.findChildViewById(view, id);
        if (fun1Text != null) {
          id = ViewIds.fun2;
          TextView fun2Text = (TextView) ViewBindings.findChildViewById(view, id);
          if (fun2Text != null) {
            id = ViewIds.fun3;
            TextView fun3Text = (TextView) ViewBindings.findChildViewById(view, id);
            if (fun3Text != null) {
              id = ViewIds.rvInfo;
              RecyclerView rvInfo = (RecyclerView) ViewBindings.findChildViewById(view, id);
              if (rvInfo != null) {
                id = ViewIds.unbind;
                MaterialButton unbindButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (unbindButton != null) {
                  id = ViewIds.useGuide;
                  TextView useGuide = (TextView) ViewBindings.findChildViewById(view, id);
                  if (useGuide != null) {
                    return new YsDeviceInfoFragmentBinding((LinearLayout) view, deviceImage,
                        deviceName, fun1Text, fun2Text, fun3Text, rvInfo, unbindButton, useGuide);
                  }
                }
              }
            }
          }
        }
      }
    }
    // The message names one id only; once that child is added, a later missing child would surface
    // on the next call.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates without attaching and adds to parent only on request, so a null parent is allowed
   * only with attachToParent false. bind runs after the add, so a missing child throws with the
   * view already in parent.
   */
  @NonNull
  public static YsDeviceInfoFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.fragment_ys_device_info, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
