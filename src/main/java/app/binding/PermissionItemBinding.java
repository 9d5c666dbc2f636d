/*
 * Wraps one permission row whose ConstraintLayout root also fills the layout field. There is no
 * inflate method, so callers inflate the row and pass its root to bind. bind resolves arrowIcon,
 * permissionDesc, permissionIcon, permissionName and permissionStatus in that order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PermissionItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView arrowIcon;

  public final TextView permissionDesc;

  public final ConstraintLayout layout;

  public final ImageView permissionIcon;

  public final TextView permissionName;

  public final TextView permissionStatus;

  /**
   * rootView and layout are separate parameters, but bind passes the same root for both, so a
   * change made through either affects one view.
   */
  public PermissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView permissionDesc,
      @NonNull ConstraintLayout layout, @NonNull ImageView permissionIcon,
      @NonNull TextView permissionName, @NonNull TextView permissionStatus) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.permissionDesc = permissionDesc;
    this.layout = layout;
    this.permissionIcon = permissionIcon;
    this.permissionName = permissionName;
    this.permissionStatus = permissionStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ViewIds.permissionDesc;
      TextView permissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      // layout needs no lookup or null check because it is the root cast to ConstraintLayout; a
      // root of another class fails here before permissionIcon is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.permissionIcon;
      ImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = ViewIds.permissionName;
      TextView permissionName = ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      id = ViewIds.permissionStatus;
      TextView permissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (permissionStatus == null) {
        break missingId;
      }

      // This cast repeats the one made for layout, so the first and fourth arguments are the same
      // object.
      return new PermissionItemBinding((ConstraintLayout) rootView, arrowIcon, permissionDesc,
          layout, permissionIcon, permissionName, permissionStatus);
    }
    // Because id is set just before each lookup, a missing permissionName, for example, produces a
    // message built from the resource name of ViewIds.permissionName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
