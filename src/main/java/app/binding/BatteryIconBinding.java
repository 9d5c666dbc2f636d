/*
 * Binds the battery icon layout. inflate creates the view tree and passes it to bind. bind checks
 * that the one required child, a LinearProgressIndicator, is present and wraps it together with
 * the root LinearLayout. A missing child ends in a NullPointerException naming its id, never in a
 * null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code view_battery_icon} layout file.
 */
public final class BatteryIconBinding implements ViewBinding {
  public final LinearLayout root;

  public final LinearProgressIndicator batteryProgress;

  public BatteryIconBinding(LinearLayout root, LinearProgressIndicator batteryProgress) {
    this.root = root;
    this.batteryProgress = batteryProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BatteryIconBinding bind(@NonNull View view) {
    int id = ViewIds.batteryProgress;
    LinearProgressIndicator batteryProgress =
        (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
    // With a single lookup, a null here can only mean batteryProgress is absent, so that is the id
    // reported.
    if (batteryProgress == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new BatteryIconBinding((LinearLayout) view, batteryProgress);
  }

  @NonNull
  public static BatteryIconBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attach, so parent only supplies layout params. Attaching,
    // when asked for, is done by addView below, which then needs a non-null parent.
    View view = layoutInflater.inflate(LayoutIds.view_battery_icon, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
