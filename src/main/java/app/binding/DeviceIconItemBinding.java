/*
 * Holds typed references to a row layout whose root is a LinearLayout containing a name label and
 * an icon, and builds them in one pass from a view that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** A view binding for a device icon item layout. */
public final class DeviceIconItemBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView deviceName;
  /**
   * Same object as root, since bind fills both from the view it is given.
   */
  public final LinearLayout rootLayout;
  public final ImageView icon;

  public DeviceIconItemBinding(
      LinearLayout root,
      TextView deviceName,
      LinearLayout rootLayout,
      ImageView icon
  ) {
    this.root = root;
    this.deviceName = deviceName;
    this.rootLayout = rootLayout;
    this.icon = icon;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DeviceIconItemBinding bind(View view) {
    int id;

    // Each lookup sets id first, so a break lands on the throw knowing which view was missing; the
    // first absent one, in lookup order, is the one reported.
    missingId: {
      id = ViewIds.deviceName;
      TextView deviceName = (TextView) ViewBindings.findChildViewById(view, id);
      if (deviceName == null) {
        break missingId;
      }

      // Cast of the root itself, so a root of another type fails with ClassCastException instead
      // of the missing-view message.
      LinearLayout rootLayout = (LinearLayout) view;

      id = ViewIds.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      return new DeviceIconItemBinding(
          (LinearLayout) view,
          deviceName,
          rootLayout,
          icon
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

}
