/*
 * Gives a device scan screen typed access to its rescan label, result list, scan image, scanning
 * container, result container and title. inflate creates the tree from the scan layout, and bind
 * checks that all six children exist before returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.fragment_qn_device_scan. */
public final class DeviceScanBinding implements ViewBinding {
  /**
   * The inflated root itself; the other fields are views found beneath it.
   */
  public final LinearLayout root;
  public final TextView reScan;
  public final RecyclerView rvScan;
  public final ImageView scanImg;
  /**
   * Two distinct containers; both must be present for bind to succeed.
   */
  public final LinearLayout scanLayout;
  public final ConstraintLayout scanResultLayout;
  public final TextView title;

  public DeviceScanBinding(
      LinearLayout root,
      TextView reScan,
      RecyclerView rvScan,
      ImageView scanImg,
      LinearLayout scanLayout,
      ConstraintLayout scanResultLayout,
      TextView title
  ) {
    this.root = root;
    this.reScan = reScan;
    this.rvScan = rvScan;
    this.scanImg = scanImg;
    this.scanLayout = scanLayout;
    this.scanResultLayout = scanResultLayout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Six lookups run in field order, and id is reassigned before each so the throw reports the
   * first missing child; with rvScan and title both absent, the message names rvScan.
   */
  public static DeviceScanBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.reScan;
      TextView reScan = (TextView) ViewBindings.findChildViewById(view, id);
      if (reScan == null) {
        break missingId;
      }

      id = ViewIds.rvScan;
      RecyclerView rvScan = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvScan == null) {
        break missingId;
      }

      id = ViewIds.scanImg;
      ImageView scanImg = (ImageView) ViewBindings.findChildViewById(view, id);
      if (scanImg == null) {
        break missingId;
      }

      id = ViewIds.scanLayout;
      LinearLayout scanLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = ViewIds.scanResultLayout;
      ConstraintLayout scanResultLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (scanResultLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      // The cast of view to LinearLayout happens only after all lookups succeed, so a wrong root
      // type surfaces as ClassCastException here.
      return new DeviceScanBinding(
          (LinearLayout) view,
          reScan,
          rvScan,
          scanImg,
          scanLayout,
          scanResultLayout,
          title
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * The parent is given to the inflater only for layout parameters; the root is added to it
   * afterwards when attachToRoot is true, and bind runs either way.
   */
  public static DeviceScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    View view_ = layoutInflater.inflate(LayoutIds.fragment_qn_device_scan, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
