/*
 * Binds the activity_tongue_camera layout: a PreviewView, a plain cover view, several ImageView
 * controls, a nested ConstraintLayout and three LinearLayouts, all under a ConstraintLayout root.
 * inflate creates the tree, optionally under a parent, and bind resolves the eleven required
 * children in a fixed order. bind throws on the first missing child, so every field of a holder it
 * returns is set. The fields are plain references, and nothing here reacts to taps or changes
 * visibility.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code activity_tongue_camera}. */
public final class TongueCameraActivityBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView backButton;

  public final ConstraintLayout bottomLayout;

  public final LinearLayout faceMarkLayout;

  public final View flashCover;

  public final ImageView galleryButton;

  public final ImageView helpButton;

  public final ImageView switchCameraButton;

  public final ShapeableImageView takePhotoButton;

  public final LinearLayout tongueBackMarkLayout;

  public final LinearLayout tongueFrontMarkLayout;

  public final PreviewView viewFinder;

  /**
   * Parameters after the root follow the alphabetical order of the view IDs. Several share a type,
   * so swapping two same-typed arguments, such as two ImageView controls or two of the
   * LinearLayouts, compiles but binds the wrong views.
   */
  public TongueCameraActivityBinding(ConstraintLayout root, ImageView backButton,
      ConstraintLayout bottomLayout, LinearLayout faceMarkLayout, View flashCover,
      ImageView galleryButton, ImageView helpButton, ImageView switchCameraButton,
      ShapeableImageView takePhotoButton, LinearLayout tongueBackMarkLayout,
      LinearLayout tongueFrontMarkLayout, PreviewView viewFinder) {
    this.root = root;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.faceMarkLayout = faceMarkLayout;
    this.flashCover = flashCover;
    this.galleryButton = galleryButton;
    this.helpButton = helpButton;
    this.switchCameraButton = switchCameraButton;
    this.takePhotoButton = takePhotoButton;
    this.tongueBackMarkLayout = tongueBackMarkLayout;
    this.tongueFrontMarkLayout = tongueFrontMarkLayout;
    this.viewFinder = viewFinder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TongueCameraActivityBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so no ViewGroup generates the root's layout params and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  public static TongueCameraActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater itself never attaches; addView below does, and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_tongue_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TongueCameraActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.appBack;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      // bottomLayout is a ConstraintLayout found below the root, a different object from root even
      // though both have the same type.
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.faceMark;
      LinearLayout faceMarkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (faceMarkLayout == null) {
        break missingId;
      }

      id = ViewIds.flashCover;
      // flashCover is kept as a plain View with no cast, so a widget of any type under
      // ViewIds.flashCover binds.
      View flashCover = ViewBindings.findChildViewById(rootView, id);
      if (flashCover == null) {
        break missingId;
      }

      id = ViewIds.gallery;
      ImageView galleryButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = ViewIds.help;
      ImageView helpButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = ViewIds.switchCamera;
      ImageView switchCameraButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = ViewIds.takePhoto;
      // takePhoto must be a ShapeableImageView, while the other image controls only need to be
      // ImageView.
      ShapeableImageView takePhotoButton = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = ViewIds.tongueBackMark;
      LinearLayout tongueBackMarkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tongueBackMarkLayout == null) {
        break missingId;
      }

      id = ViewIds.tongueFrontMark;
      LinearLayout tongueFrontMarkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tongueFrontMarkLayout == null) {
        break missingId;
      }

      id = ViewIds.viewFinder;
      // Last lookup: viewFinder must be a PreviewView from androidx.camera.view, and once it is
      // found control reaches the constructor.
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new TongueCameraActivityBinding((ConstraintLayout) rootView, backButton, bottomLayout,
          faceMarkLayout, flashCover, galleryButton, helpButton, switchCameraButton, takePhotoButton,
          tongueBackMarkLayout, tongueFrontMarkLayout, viewFinder);
    }
    // Reached from any of the eleven breaks. id is set just before each lookup, so a missing
    // viewFinder, for instance, gives a message naming the resource of ViewIds.viewFinder.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
