/*
 * Holds typed references to the views of the activity_crop_img layout, so callers avoid repeated
 * id lookups. Either inflate overload builds the layout and passes its root to bind. bind resolves
 * the five required children by id and builds the holder. getRoot returns that same root. Every
 * field is final and set once in the constructor, so a binding does not change after bind returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CropActivityBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout actionToolBar;

  public final TextView cancelCropping;

  public final TextView confirmCropping;

  public final CropImageView cropImageView;

  public final ImageView rotateImage;

  public CropActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionToolBar, @NonNull TextView cancelCropping,
      @NonNull TextView confirmCropping, @NonNull CropImageView cropImageView,
      @NonNull ImageView rotateImage) {
    this.rootView = rootView;
    this.actionToolBar = actionToolBar;
    this.cancelCropping = cancelCropping;
    this.confirmCropping = confirmCropping;
    this.cropImageView = cropImageView;
    this.rotateImage = rotateImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attaching off returns a detached root that gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the inflated layout rather than the
    // parent, and that layout is what bind needs; parent, when given, still supplies layout
    // parameters, and addView below does the attaching.
    View root = inflater.inflate(LayoutIds.activity_crop_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropActivityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    // id is reassigned before each lookup, so if confirmCropping is absent, id still holds
    // ViewIds.confirmCropping at the break and the error names that view; later views are never
    // searched and only the first missing one is reported.
    missingId: {
      id = ViewIds.actionToolBar;
      LinearLayout actionToolBar = ViewBindings.findChildViewById(rootView, id);
      if (actionToolBar == null) {
        break missingId;
      }

      id = ViewIds.cancelCropping;
      TextView cancelCropping = ViewBindings.findChildViewById(rootView, id);
      if (cancelCropping == null) {
        break missingId;
      }

      id = ViewIds.confirmCropping;
      TextView confirmCropping = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropping == null) {
        break missingId;
      }

      id = ViewIds.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = ViewIds.rotateImage;
      ImageView rotateImage = ViewBindings.findChildViewById(rootView, id);
      if (rotateImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, not with
      // the missing-view error.
      return new CropActivityBinding((ConstraintLayout) rootView, actionToolBar, cancelCropping,
          confirmCropping, cropImageView, rotateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
