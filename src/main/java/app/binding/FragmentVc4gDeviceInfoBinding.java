/*
 * Binds a device-info layout, turning a device image and name, a RecyclerView info list, an unbind
 * button and a use-guide text into typed fields of the root LinearLayout. inflate creates the view
 * and passes it to bind. bind resolves the five children in a fixed order and throws on the first
 * absent one with its resource name. Otherwise it returns a binding whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentVc4gDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final RecyclerView rvInfoList;

  @NonNull
  public final MaterialButton unbindButton;

  @NonNull
  public final TextView useGuideText;

  public FragmentVc4gDeviceInfoBinding(@NonNull LinearLayout root,
      @NonNull ImageView deviceImage, @NonNull TextView deviceNameText,
      @NonNull RecyclerView rvInfoList, @NonNull MaterialButton unbindButton,
      @NonNull TextView useGuideText) {
    this.root = root;
    this.deviceImage = deviceImage;
    this.deviceNameText = deviceNameText;
    this.rvInfoList = rvInfoList;
    this.unbindButton = unbindButton;
    this.useGuideText = useGuideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVc4gDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. addView below attaches the root, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(LayoutIds.fragment_vc_4g_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVc4gDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a failure at any step leaves the matching ID for
    // the error below; deviceImg is checked first and useGuide last.
    missingId: {
      id = ViewIds.deviceImg;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = ViewIds.deviceName;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = ViewIds.rvInfo;
      // The list's contents are not touched here; the caller supplies whatever adapter fills it.
      RecyclerView rvInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoList == null) {
        break missingId;
      }

      id = ViewIds.unbind;
      MaterialButton unbindButton = ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) {
        break missingId;
      }

      id = ViewIds.useGuide;
      TextView useGuideText = ViewBindings.findChildViewById(rootView, id);
      if (useGuideText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or else the cast throws ClassCastException.
      return new FragmentVc4gDeviceInfoBinding((LinearLayout) rootView, deviceImage, deviceNameText,
          rvInfoList, unbindButton, useGuideText);
    }
    // Turns the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
