/*
 * Binds a plan card layout whose ConstraintLayout root doubles as the container field, and exposes
 * its cover image and four text views. There is no inflate method, so callers pass an already
 * inflated view to bind. bind checks each child by id in field order and reports the first missing
 * one through a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class PlanCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleCover;

  /**
   * Same object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView planDesc;

  @NonNull
  public final TextView planExtraDesc;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView planUnderGoingLabel;

  public PlanCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleCover, @NonNull ConstraintLayout container,
      @NonNull TextView planDesc, @NonNull TextView planExtraDesc, @NonNull TextView planTitle,
      @NonNull TextView planUnderGoingLabel) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.container = container;
    this.planDesc = planDesc;
    this.planExtraDesc = planExtraDesc;
    this.planTitle = planTitle;
    this.planUnderGoingLabel = planUnderGoingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanCardBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, id is left at that view's id. For example, with articleCover and
    // planDesc present but planExtraDesc absent, the message names planExtraDesc.
    missingId: {
      id = ViewIds.articleCover;
      ShapeableImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      // Cast after the articleCover lookup, so a missing articleCover is reported even when the
      // root type is wrong; the later lookups run only after this cast succeeds.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.planDesc;
      TextView planDesc = ViewBindings.findChildViewById(rootView, id);
      if (planDesc == null) {
        break missingId;
      }

      id = ViewIds.planExtraDesc;
      TextView planExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (planExtraDesc == null) {
        break missingId;
      }

      id = ViewIds.planTitle;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = ViewIds.planUnderGoingLabel;
      TextView planUnderGoingLabel = ViewBindings.findChildViewById(rootView, id);
      if (planUnderGoingLabel == null) {
        break missingId;
      }

      // Both rootView and container receive the root, and this second cast cannot fail once the
      // first has passed.
      return new PlanCardBinding((ConstraintLayout) rootView, articleCover, container, planDesc,
          planExtraDesc, planTitle, planUnderGoingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
