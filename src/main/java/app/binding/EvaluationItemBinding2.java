/*
 * Binds an already inflated item view rooted at a ConstraintLayout to typed fields for its image
 * and three text children. Only bind is provided, so callers inflate elsewhere and pass the root
 * in. bind either returns a holder with every field set or throws naming the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class EvaluationItemBinding2 implements ViewBinding {
  public final ConstraintLayout root;

  public final ShapeableImageView avatar;

  public final ConstraintLayout contentLayout;

  public final TextView resultText;

  public final TextView timeText;

  public final TextView titleText;

  public EvaluationItemBinding2(ConstraintLayout root, ShapeableImageView avatar,
      ConstraintLayout contentLayout, TextView resultText, TextView timeText, TextView titleText) {
    this.root = root;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.resultText = resultText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static EvaluationItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      // The image comes from ViewIds.articleCover but is stored in the field avatar; the view
      // under this ID must stay a ShapeableImageView or the cast fails.
      id = ViewIds.articleCover;
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Like root, contentLayout is rootView itself, cast again, so both fields refer to one
      // object and this step can never break out.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.evaluationResult;
      TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = ViewIds.evaluationTime;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.evaluationTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new EvaluationItemBinding2((ConstraintLayout) rootView, avatar, contentLayout,
          resultText, timeText, titleText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
