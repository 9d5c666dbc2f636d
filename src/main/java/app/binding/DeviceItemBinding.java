/*
 * Wraps one device row layout. There is no inflate method, so callers inflate the row themselves
 * and pass its root to bind. bind resolves connect, icon and name in that order and stores the
 * root twice, once as rootView and once as layout.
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

public final class DeviceItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView connect;

  public final ImageView icon;

  public final TextView name;

  public final ConstraintLayout layout;

  public DeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView connect,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.connect = connect;
    this.icon = icon;
    this.name = name;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // layout gets no lookup: it is the root itself cast to ConstraintLayout, so rootView and
      // layout are always the same object, and a root of another class throws ClassCastException
      // here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new DeviceItemBinding(layout, connect, icon, name, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
