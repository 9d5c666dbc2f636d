/*
 * Binds the device select screen's two RecyclerViews under a LinearLayout root. This binding has
 * only the three-argument inflate, so callers always supply parent and attach flags. inflate then
 * passes the root to bind, which fails fast on the first list it cannot find.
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

public final class DeviceSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHwDevice;

  @NonNull
  public final RecyclerView rvMedDevice;

  /**
   * The constructor parameters hwDeviceList and medDeviceList are stored in rvHwDevice and
   * rvMedDevice; argument order, not name, decides which list lands where.
   */
  public DeviceSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView hwDeviceList, @NonNull RecyclerView medDeviceList) {
    this.rootView = rootView;
    this.rvHwDevice = hwDeviceList;
    this.rvMedDevice = medDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(LayoutIds.fragment_device_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSelectBinding bind(@NonNull View rootView) {
    int id;
    // rvHwDevice is checked before rvMedDevice, so if both are missing the message names
    // rvHwDevice.
    missingId: {
      id = ViewIds.rvHwDevice;
      RecyclerView hwDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (hwDeviceList == null) {
        break missingId;
      }

      id = ViewIds.rvMedDevice;
      RecyclerView medDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (medDeviceList == null) {
        break missingId;
      }

      return new DeviceSelectBinding((LinearLayout) rootView, hwDeviceList, medDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
