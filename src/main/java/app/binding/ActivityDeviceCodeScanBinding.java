/*
 * Gives typed access to the code-scan screen. inflate builds the layout without a parent, and bind
 * finds the barcode view and the bind text by id, throwing a NullPointerException that names the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.activity_device_code_scan: the device code scanner and its manual-binding button. */
public final class ActivityDeviceCodeScanBinding implements ViewBinding {
  public final FrameLayout root;
  public final DecoratedBarcodeView barcodeView;
  public final TextView bind;

  private ActivityDeviceCodeScanBinding(FrameLayout root, DecoratedBarcodeView barcodeView, TextView bind) {
    this.root = root;
    this.barcodeView = barcodeView;
    this.bind = bind;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ActivityDeviceCodeScanBinding bind(View view) {
    // The order here fixes the indices read at the constructor call: views[0] is the barcode view
    // and views[1] the text.
    int[] ids = {ViewIds.barcodeView, ViewIds.bind};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    return new ActivityDeviceCodeScanBinding((FrameLayout) view, (DecoratedBarcodeView) views[0], (TextView) views[1]);
  }

  public static ActivityDeviceCodeScanBinding inflate(LayoutInflater inflater) {
    // Passing null as parent means the root gets no layout parameters from a container until the
    // caller adds it to one.
    return bind(inflater.inflate(LayoutIds.activity_device_code_scan, null, false));
  }
}
