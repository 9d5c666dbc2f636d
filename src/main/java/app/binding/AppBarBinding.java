/*
 * Wraps an existing title bar view in a ViewBinding. bind looks up four required children under
 * the given root. It then either builds an instance holding them as final fields or throws, naming
 * the first child it could not find. getRoot hands back that same root, cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * A view binding for a title bar layout with back, title and more views.
 */
public final class AppBarBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView appBack;

  public final TextView titleText;

  public final ImageView moreIcon;

  public final TextView moreText;

  /**
   * Stores the views as given, with no null checks; bind only passes views that its lookups found.
   */
  public AppBarBinding(ConstraintLayout root, ImageView appBack, TextView titleText,
      ImageView moreIcon, TextView moreText) {
    this.root = root;
    this.appBack = appBack;
    this.titleText = titleText;
    this.moreIcon = moreIcon;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in the order appBack, appTitle, more, moreText and stop at the first null. For
   * example, with appBack and appTitle present but more absent, the throw reports ViewIds.more and
   * moreText is never searched. The ids differ from the fields they fill: appTitle fills
   * titleText, more fills moreIcon.
   */
  @NonNull
  public static AppBarBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.appBack;
    ImageView appBack = (ImageView) ViewBindings.findChildViewById(view, id);
    if (appBack != null) {
      id = ViewIds.appTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleText != null) {
        id = ViewIds.more;
        ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (moreIcon != null) {
          id = ViewIds.moreText;
          TextView moreText = (TextView) ViewBindings.findChildViewById(view, id);
          if (moreText != null) {
            return new AppBarBinding((ConstraintLayout) view, appBack, titleText, moreIcon,
                moreText);
          }
        }
      }
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
