/*
 * Gives typed access to a health-doc item layout: two texts and two images found by id, plus the
 * root itself. Only bind is offered, so the caller inflates the layout and passes its root. bind
 * checks the ids in a fixed order and throws naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class HealthDocItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView descText;

  public final TextView titleText;

  /**
   * Holds the same ConstraintLayout as root. bind assigns rootView to both fields rather than
   * looking the container up by id.
   */
  public final ConstraintLayout container;

  public final ImageView docImage;

  public final ImageView arrowImage;

  public HealthDocItemBinding(ConstraintLayout root, TextView descText, TextView titleText,
                              ConstraintLayout container, ImageView docImage, ImageView arrowImage) {
    this.root = root;
    this.descText = descText;
    this.titleText = titleText;
    this.container = container;
    this.docImage = docImage;
    this.arrowImage = arrowImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static HealthDocItemBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.HealDocDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewIds.healDocTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Taken directly from rootView, so it needs no lookup and can never trigger the missing-view
      // path. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.healthDocImg;
      ImageView docImage = ViewBindings.findChildViewById(rootView, id);
      if (docImage == null) {
        break missingId;
      }

      id = ViewIds.rightArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      return new HealthDocItemBinding((ConstraintLayout) rootView, descText, titleText, container,
          docImage, arrowImage);
    }
    // id still holds the failed lookup's value, because the container step above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
