/*
 * Holds the views of one evaluation item layout: a ShapeableImageView cover, three TextViews and
 * the ConstraintLayout root. bind is the only factory, so the caller supplies an inflated view.
 * bind resolves each child by id in field order and either returns a fully populated binding or
 * throws naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvaluationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleCover;

  @NonNull
  public final TextView evaluationDesc;

  /**
   * Refers to the same ConstraintLayout as rootView; both come from one cast of the view given to
   * bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView evaluationSummary;

  @NonNull
  public final TextView evaluationTitle;

  public EvaluationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleCover, @NonNull TextView evaluationDesc,
      @NonNull ConstraintLayout root, @NonNull TextView evaluationSummary,
      @NonNull TextView evaluationTitle) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.evaluationDesc = evaluationDesc;
    this.root = root;
    this.evaluationSummary = evaluationSummary;
    this.evaluationTitle = evaluationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.articleCover;
      // The cast assumes a ShapeableImageView sits at this id. Any other widget type would fail
      // with ClassCastException instead of reaching the missing-view path.
      ShapeableImageView articleCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = ViewIds.evaluationDesc;
      TextView evaluationDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluationDesc == null) {
        break missingId;
      }

      // Taken from rootView itself without a lookup, so it cannot be missing; only the type cast
      // can fail here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.evaluationSummary;
      TextView evaluationSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluationSummary == null) {
        break missingId;
      }

      id = ViewIds.evaluationTitle;
      TextView evaluationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitle == null) {
        break missingId;
      }

      return new EvaluationItemBinding((ConstraintLayout) rootView, articleCover, evaluationDesc,
          root, evaluationSummary, evaluationTitle);
    }
    // With articleCover and evaluationDesc present but evaluationSummary absent, id holds
    // evaluationSummary's id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
