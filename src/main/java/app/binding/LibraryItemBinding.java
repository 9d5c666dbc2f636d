/*
 * Gives typed access to a library item layout: a cover image and two texts found by id, plus the
 * root kept twice, as root and as container. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class LibraryItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout container;

  public final ShapeableImageView coverImage;

  public final TextView descText;

  public final TextView titleText;

  public LibraryItemBinding(ConstraintLayout root, ConstraintLayout container,
                            ShapeableImageView coverImage, TextView descText, TextView titleText) {
    this.root = root;
    this.container = container;
    this.coverImage = coverImage;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static LibraryItemBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root doubles as the container, so this cast runs before any lookup. A root that is not
      // a ConstraintLayout throws ClassCastException before id is first assigned.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.libraryItemCover;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.libraryItemDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewIds.libraryItemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LibraryItemBinding((ConstraintLayout) rootView, container, coverImage, descText,
          titleText);
    }
    // Only reached through a break, so id always holds the cover, desc or title id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
