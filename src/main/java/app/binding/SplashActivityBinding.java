/*
 * Binds the activity_splash layout: a logo image and two Guideline views inside a ConstraintLayout
 * root. The single-argument inflate creates the tree with no parent. bind then resolves
 * appLogoCard, guide1 and guide2 in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code activity_splash}. */
public final class SplashActivityBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView logoImage;

  public final Guideline startGuide;

  public final Guideline endGuide;

  public SplashActivityBinding(ConstraintLayout root, ImageView logoImage, Guideline startGuide,
      Guideline endGuide) {
    this.root = root;
    this.logoImage = logoImage;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SplashActivityBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); with no parent the root is left detached.
    return inflate(inflater, null, false);
  }

  public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.appLogoCard;
      // The view under ViewIds.appLogoCard must be an ImageView in this layout, or the cast fails.
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.guide1;
      // Guidelines are views in the hierarchy like any other child, so they are looked up and
      // checked the same way. guide1 maps to startGuide and guide2 to endGuide purely by the order
      // of these lookups and constructor arguments.
      Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ViewIds.guide2;
      Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      return new SplashActivityBinding((ConstraintLayout) rootView, logoImage, startGuide, endGuide);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
