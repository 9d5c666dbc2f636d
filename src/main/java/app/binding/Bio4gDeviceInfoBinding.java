/*
 * Gives typed access to the five required children of the fragment_bio_4g_device_info layout.
 * inflate builds the tree without letting the inflater attach it, optionally adds it to parent,
 * then delegates to bind. bind checks each child in a fixed order and either returns a fully
 * populated holder or throws, so no field of an instance returned by bind is null. Unlike some
 * sibling bindings, there is no parent-less inflate overload here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code fragment_bio_4g_device_info}. */
public final class Bio4gDeviceInfoBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView deviceImage;

  public final TextView deviceName;

  public final RecyclerView infoList;

  public final MaterialButton unbindButton;

  public final TextView useGuide;

  public Bio4gDeviceInfoBinding(LinearLayout root, ImageView deviceImage, TextView deviceName,
      RecyclerView infoList, MaterialButton unbindButton, TextView useGuide) {
    this.root = root;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.infoList = infoList;
    this.unbindButton = unbindButton;
    this.useGuide = useGuide;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static Bio4gDeviceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws; with false the root is
    // returned detached.
    View root = inflater.inflate(LayoutIds.fragment_bio_4g_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through the children of rootView rather than rootView itself. Each cast
   * assumes the layout declares that widget type, and a different type fails with
   * ClassCastException rather than the NullPointerException below.
   */
  public static Bio4gDeviceInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.deviceImg;
      ImageView deviceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = ViewIds.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = ViewIds.rvInfo;
      RecyclerView infoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = ViewIds.unbind;
      MaterialButton unbindButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) {
        break missingId;
      }

      id = ViewIds.useGuide;
      TextView useGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (useGuide == null) {
        break missingId;
      }

      return new Bio4gDeviceInfoBinding((LinearLayout) rootView, deviceImage, deviceName, infoList,
          unbindButton, useGuide);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
