/*
 * Binds the fragment_hw_device_scan layout to six typed fields under a LinearLayout root. The
 * three-argument inflate builds the layout and passes its root to bind, which checks reScan,
 * rvScan, scanImg, scanLayout, scanResultLayout and title in that order. The holder is built only
 * when all six exist. Here reScan is a TextView, while HwDeviceInfoBinding types the same
 * ViewIds.reScan as a MaterialButton, so code shared between the two bindings cannot assume one
 * type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HwDeviceScanBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView reScan;

  public final RecyclerView rvScan;

  public final ImageView scanImg;

  public final LinearLayout scanLayout;

  public final ConstraintLayout scanResultLayout;

  public final TextView title;

  public HwDeviceScanBinding(@NonNull LinearLayout rootView, @NonNull TextView reScan,
      @NonNull RecyclerView rvScan, @NonNull ImageView scanImg, @NonNull LinearLayout scanLayout,
      @NonNull ConstraintLayout scanResultLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.reScan = reScan;
    this.rvScan = rvScan;
    this.scanImg = scanImg;
    this.scanLayout = scanLayout;
    this.scanResultLayout = scanResultLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated layout itself, which bind expects;
    // addView attaches it only when asked.
    View root = inflater.inflate(LayoutIds.fragment_hw_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwDeviceScanBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    // The first null ends the chain, so if both scanImg and title are absent only scanImg is
    // reported.
    missingId: {
      id = ViewIds.reScan;
      TextView reScan = ViewBindings.findChildViewById(rootView, id);
      if (reScan == null) {
        break missingId;
      }

      id = ViewIds.rvScan;
      RecyclerView rvScan = ViewBindings.findChildViewById(rootView, id);
      if (rvScan == null) {
        break missingId;
      }

      id = ViewIds.scanImg;
      ImageView scanImg = ViewBindings.findChildViewById(rootView, id);
      if (scanImg == null) {
        break missingId;
      }

      id = ViewIds.scanLayout;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = ViewIds.scanResultLayout;
      // The generic lookup takes its type from this variable, so a view of another class with this
      // id throws ClassCastException instead of breaking out.
      ConstraintLayout scanResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanResultLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HwDeviceScanBinding((LinearLayout) rootView, reScan, rvScan, scanImg, scanLayout,
          scanResultLayout, title);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
