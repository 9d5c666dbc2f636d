/*
 * Binds the activity_report_camera layout: a ConstraintLayout root holding a camera PreviewView,
 * several ImageViews, a ShapeableImageView, a nested ConstraintLayout and three plain Views.
 * inflate(inflater) delegates to inflateInto with no parent. inflateInto builds the tree and
 * passes its root to bind, which resolves all ten children by id before constructing the binding.
 * Lookups follow field order, and the first child not found ends bind with a NullPointerException
 * that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportCameraActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Typed as a plain View because bind only checks that a view with this id exists and never casts
   * it. The same holds for flashCover and topMark.
   */
  @NonNull
  public final View bottomMark;

  @NonNull
  public final View flashCover;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final ShapeableImageView takePhoto;

  @NonNull
  public final View topMark;

  @NonNull
  public final PreviewView viewFinder;

  public ReportCameraActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBack, @NonNull ConstraintLayout bottomLayout,
      @NonNull View bottomMark, @NonNull View flashCover, @NonNull ImageView gallery,
      @NonNull ImageView help, @NonNull ImageView switchCamera,
      @NonNull ShapeableImageView takePhoto, @NonNull View topMark,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.bottomLayout = bottomLayout;
    this.bottomMark = bottomMark;
    this.flashCover = flashCover;
    this.gallery = gallery;
    this.help = help;
    this.switchCamera = switchCamera;
    this.takePhoto = takePhoto;
    this.topMark = topMark;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false means no parent supplies layout parameters and nothing is
    // attached, so the root comes back detached.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static ReportCameraActivityBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true. The addView below does the attaching,
    // after parent has supplied layout parameters during inflation.
    View root = inflater.inflate(LayoutIds.activity_report_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCameraActivityBinding bind(@NonNull View rootView) {
    // Updated before every search so that after a break it names the view that was absent.
    int id;
    missingId: {
      id = ViewIds.appBack;
      ImageView appBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.bottomMark;
      // No cast is made, so a view of any type at this id is accepted and only absence can fail
      // this step.
      View bottomMark = ViewBindings.findChildViewById(rootView, id);
      if (bottomMark == null) {
        break missingId;
      }

      id = ViewIds.flashCover;
      View flashCover = ViewBindings.findChildViewById(rootView, id);
      if (flashCover == null) {
        break missingId;
      }

      id = ViewIds.gallery;
      ImageView gallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = ViewIds.help;
      ImageView help = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = ViewIds.switchCamera;
      ImageView switchCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = ViewIds.takePhoto;
      ShapeableImageView takePhoto = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = ViewIds.topMark;
      View topMark = ViewBindings.findChildViewById(rootView, id);
      if (topMark == null) {
        break missingId;
      }

      id = ViewIds.viewFinder;
      // This is the last lookup. The cast assumes a PreviewView, and a different type throws
      // ClassCastException rather than the missing-view error.
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view. The root itself must be a
      // ConstraintLayout.
      return new ReportCameraActivityBinding((ConstraintLayout) rootView, appBack, bottomLayout,
          bottomMark, flashCover, gallery, help, switchCamera, takePhoto, topMark, viewFinder);
    }
    // For instance, if appBack through topMark are present but viewFinder is not, id holds
    // ViewIds.viewFinder and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
