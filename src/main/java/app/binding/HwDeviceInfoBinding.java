/*
 * Gives typed access to the fragment_hw_device_info layout: fifteen child views plus the included
 * app bar, which is wrapped as titleBar. A single three-argument inflate builds the layout and
 * passes its root to bind. bind looks up each view in a fixed order before calling the
 * seventeen-argument constructor. A missing view aborts construction, so bind never returns a
 * partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privabex.vip.view.BatteryView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HwDeviceInfoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppBarBinding titleBar;

  public final TextView battery;

  public final BatteryView batteryView;

  public final LinearLayout connectingLayout;

  public final MaterialButton delete;

  public final ImageView deviceImg;

  public final TextView deviceName;

  public final TextView healthMonitor;

  public final NestedScrollView nestedScrollView;

  public final TextView progressStatus;

  public final MaterialButton reScan;

  public final RecyclerView rvInfo;

  public final TextView status;

  public final FrameLayout statusLayout;

  public final TextView title2;

  public final TextView useGuide;

  /**
   * Arguments are matched only by position; several share the TextView type, so swapping, say,
   * status and title2 still compiles but binds the wrong widgets.
   */
  public HwDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding titleBar,
      @NonNull TextView battery, @NonNull BatteryView batteryView,
      @NonNull LinearLayout connectingLayout, @NonNull MaterialButton delete,
      @NonNull ImageView deviceImg, @NonNull TextView deviceName, @NonNull TextView healthMonitor,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView progressStatus,
      @NonNull MaterialButton reScan, @NonNull RecyclerView rvInfo, @NonNull TextView status,
      @NonNull FrameLayout statusLayout, @NonNull TextView title2, @NonNull TextView useGuide) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.battery = battery;
    this.batteryView = batteryView;
    this.connectingLayout = connectingLayout;
    this.delete = delete;
    this.deviceImg = deviceImg;
    this.deviceName = deviceName;
    this.healthMonitor = healthMonitor;
    this.nestedScrollView = nestedScrollView;
    this.progressStatus = progressStatus;
    this.reScan = reScan;
    this.rvInfo = rvInfo;
    this.status = status;
    this.statusLayout = statusLayout;
    this.title2 = title2;
    this.useGuide = useGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching is left to addView, so
    // root is always the inflated layout that bind expects.
    View root = inflater.inflate(LayoutIds.fragment_hw_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwDeviceInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    // Sixteen lookups run in sequence with id reassigned before each. If progressStatus is missing
    // after the nine lookups before it succeed, the break leaves id equal to
    // ViewIds.progressStatus, and the message names that view; the views after it are never
    // searched.
    missingId: {
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Errors raised inside this nested bind pass straight out rather than through the missing-id
      // path.
      AppBarBinding titleBar = AppBarBinding.bind(appBar);

      id = ViewIds.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = ViewIds.batteryView;
      // findChildViewById is generic and takes its type from this variable, so a view with a
      // matching id but a different class fails here with ClassCastException, not with the
      // missing-view error.
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = ViewIds.connectingLayout;
      LinearLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = ViewIds.delete;
      MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.deviceImg;
      ImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = ViewIds.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = ViewIds.healthMonitor;
      TextView healthMonitor = ViewBindings.findChildViewById(rootView, id);
      if (healthMonitor == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.progressStatus;
      TextView progressStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = ViewIds.reScan;
      MaterialButton reScan = ViewBindings.findChildViewById(rootView, id);
      if (reScan == null) {
        break missingId;
      }

      id = ViewIds.rvInfo;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.statusLayout;
      FrameLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.useGuide;
      TextView useGuide = ViewBindings.findChildViewById(rootView, id);
      if (useGuide == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes, so a wrong root type
      // shows up here.
      return new HwDeviceInfoBinding((LinearLayout) rootView, titleBar, battery, batteryView,
          connectingLayout, delete, deviceImg, deviceName, healthMonitor, nestedScrollView,
          progressStatus, reScan, rvInfo, status, statusLayout, title2, useGuide);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
