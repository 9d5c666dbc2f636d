/*
 * Maps a device information screen layout onto typed fields. inflate builds the view tree, and
 * bind looks up the image, name label, list, detect label and unbind button below the root; a
 * missing one ends in a NullPointerException naming its resource.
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

/** A view binding for R.layout.fragment_qn_device_info. */
public final class DeviceInfoBinding implements ViewBinding {
  public final LinearLayout root;
  public final ImageView deviceImg;
  public final TextView deviceName;
  public final RecyclerView rvInfo;
  public final TextView startDetect;
  public final MaterialButton unbind;

  public DeviceInfoBinding(
      LinearLayout root,
      ImageView deviceImg,
      TextView deviceName,
      RecyclerView rvInfo,
      TextView startDetect,
      MaterialButton unbind
  ) {
    this.root = root;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.rvInfo = rvInfo;
    this.startDetect = startDetect;
    this.unbind = unbind;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Requires view to be the layout's root LinearLayout; lookups search beneath it in the order
   * deviceImg, deviceName, rvInfo, startDetect, unbind, and the first one not found is reported.
   */
  public static DeviceInfoBinding bind(View view) {
    int id;

    // The labeled block lets every failed lookup share the single throw below; success returns
    // from inside the block, so the throw is reached only by a break.
    missingId: {
      id = ViewIds.deviceImg;
      ImageView deviceImg = (ImageView) ViewBindings.findChildViewById(view, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = ViewIds.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(view, id);
      if (deviceName == null) {
        break missingId;
      }

      id = ViewIds.rvInfo;
      RecyclerView rvInfo = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = ViewIds.startDetect;
      TextView startDetect = (TextView) ViewBindings.findChildViewById(view, id);
      if (startDetect == null) {
        break missingId;
      }

      id = ViewIds.unbind;
      MaterialButton unbind = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (unbind == null) {
        break missingId;
      }

      return new DeviceInfoBinding(
          (LinearLayout) view,
          deviceImg,
          deviceName,
          rvInfo,
          startDetect,
          unbind
      );
    }
    // getResourceName turns the stored int id into its resource name for the message, using the
    // resources of the view being bound.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static DeviceInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // Passing the parent with false lets the inflater apply the parent's layout params without
    // adding the view; adding happens below only when asked, so attachToRoot true needs a non-null
    // viewGroup.
    View view_ = layoutInflater.inflate(LayoutIds.fragment_qn_device_info, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
