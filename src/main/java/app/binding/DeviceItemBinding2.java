/*
 * Binds a row layout rooted at a ConstraintLayout to its id label, name label and icon, failing
 * with a NullPointerException that names the first required child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** A view binding for a device item layout. */
public final class DeviceItemBinding2 implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * Refers to the same object as root.
   */
  public final ConstraintLayout rootLayout;
  public final TextView deviceId;
  public final TextView deviceName;
  public final ImageView iconDevice;

  public DeviceItemBinding2(
      ConstraintLayout root,
      ConstraintLayout rootLayout,
      TextView deviceId,
      TextView deviceName,
      ImageView iconDevice
  ) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.iconDevice = iconDevice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static DeviceItemBinding2 bind(View view) {
    int id;

    missingId: {
      // This cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      // Lookups run deviceId, deviceName, iconDevice; if both deviceId and iconDevice are absent,
      // the message names deviceId.
      id = ViewIds.deviceId;
      TextView deviceId = (TextView) ViewBindings.findChildViewById(view, id);
      if (deviceId == null) {
        break missingId;
      }

      id = ViewIds.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(view, id);
      if (deviceName == null) {
        break missingId;
      }

      id = ViewIds.iconDevice;
      ImageView iconDevice = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconDevice == null) {
        break missingId;
      }

      return new DeviceItemBinding2(
          (ConstraintLayout) view,
          rootLayout,
          deviceId,
          deviceName,
          iconDevice
      );
    }
    // Reached only through a break; id then holds the resource id of the child whose lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
