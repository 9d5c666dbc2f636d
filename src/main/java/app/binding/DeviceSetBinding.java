/*
 * Binds the device set screen: a nested app bar binding plus one RecyclerView under a LinearLayout
 * root. inflate inflates unattached, optionally adds the root to parent, and calls bind. bind
 * finds the app bar view, wraps it with AppBarBinding.bind, then finds the list, throwing on the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DeviceSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built from the child view with id appBar, not a plain View.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final RecyclerView watchList;

  public DeviceSetBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull RecyclerView watchList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.watchList = watchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_device_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is found here as a plain View and only then handed to AppBarBinding.bind. That
      // nested bind runs before the list lookup below.
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      // The field watchList is bound from the id rvWatchFun, so a missing-view message names
      // rvWatchFun.
      id = ViewIds.rvWatchFun;
      RecyclerView watchList = ViewBindings.findChildViewById(rootView, id);
      if (watchList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DeviceSetBinding((LinearLayout) rootView, binding_appBar, watchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
