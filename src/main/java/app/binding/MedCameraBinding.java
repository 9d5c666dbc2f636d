/*
 * Binds a camera screen to its CameraX PreviewView, the capture and preview images, the camera
 * switch and close images, top and bottom ConstraintLayouts and a plain flashCover view. inflate
 * builds the tree from the camera layout with an optional parent. bind resolves the eight children
 * in a fixed order and ends in a NullPointerException that names the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.activity_med_camera. */
public final class MedCameraBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ConstraintLayout bottomLayout;
  public final ImageView close;
  /**
   * Typed as a plain View, so any widget under this id binds without a cast.
   */
  public final View flashCover;
  public final ShapeableImageView picPreview;
  public final ImageView switchCamera;
  public final ShapeableImageView takePhoto;
  public final ConstraintLayout topLayout;
  /**
   * CameraX's PreviewView; the cast fails if the layout places a different view type under this
   * id.
   */
  public final PreviewView viewFinder;

  public MedCameraBinding(
      ConstraintLayout root,
      ConstraintLayout bottomLayout,
      ImageView close,
      View flashCover,
      ShapeableImageView picPreview,
      ImageView switchCamera,
      ShapeableImageView takePhoto,
      ConstraintLayout topLayout,
      PreviewView viewFinder
  ) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.close = close;
    this.flashCover = flashCover;
    this.picPreview = picPreview;
    this.switchCamera = switchCamera;
    this.takePhoto = takePhoto;
    this.topLayout = topLayout;
    this.viewFinder = viewFinder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run bottomLayout, close, flashCover, picPreview, switchCamera, takePhoto, topLayout,
   * viewFinder, with id set before each so the throw reports the earliest absent one; viewFinder
   * is named only when the other seven were found.
   */
  public static MedCameraBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.flashCover;
      // No cast is needed because findChildViewById already returns a View; only the null check
      // applies.
      View flashCover = ViewBindings.findChildViewById(view, id);
      if (flashCover == null) {
        break missingId;
      }

      id = ViewIds.picPreview;
      ShapeableImageView picPreview = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
      if (picPreview == null) {
        break missingId;
      }

      id = ViewIds.switchCamera;
      ImageView switchCamera = (ImageView) ViewBindings.findChildViewById(view, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = ViewIds.takePhoto;
      ShapeableImageView takePhoto = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = ViewIds.topLayout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.viewFinder;
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(view, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last check, after all eight children are known to
      // be non-null.
      return new MedCameraBinding(
          (ConstraintLayout) view,
          bottomLayout,
          close,
          flashCover,
          picPreview,
          switchCamera,
          takePhoto,
          topLayout,
          viewFinder
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Passes no parent, so no container layout params are generated for the root and nothing is
   * attached.
   */
  public static MedCameraBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static MedCameraBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // Inflating with false returns the new root itself, which bind needs; attaching is done
    // separately below so the returned binding still points at this root.
    View view_ = layoutInflater.inflate(LayoutIds.activity_med_camera, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
