/*
 * Binds the activity_scan_return layout: a FrameLayout root holding a back ImageView, a
 * DecoratedBarcodeView and a TextView. inflate calls inflateInto with no parent, and inflateInto
 * builds the tree and hands it to bind. bind looks up the three children in order before
 * constructing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScanReturnActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  /**
   * Looked up with the id constant ViewIds.bind, which does not match this field's name. A
   * missing-view error for this field therefore shows the resource name of bind.
   */
  @NonNull
  public final TextView bindText;

  public ScanReturnActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView appBack,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull TextView bindText) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.barcodeView = barcodeView;
    this.bindText = bindText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanReturnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached anywhere, and no parent supplies layout parameters on
    // this path.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static ScanReturnActivityBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_scan_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanReturnActivityBinding bind(@NonNull View rootView) {
    // Holds whichever id is being searched, so a break reports that view. For example, if appBack
    // and barcodeView are found but no view has ViewIds.bind, that id is left here.
    int id;
    missingId: {
      id = ViewIds.appBack;
      ImageView appBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = ViewIds.barcodeView;
      DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = ViewIds.bind;
      TextView bindText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindText == null) {
        break missingId;
      }

      // All three children were found at this point. The root must be a FrameLayout for this cast
      // to succeed.
      return new ScanReturnActivityBinding((FrameLayout) rootView, appBack, barcodeView, bindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
