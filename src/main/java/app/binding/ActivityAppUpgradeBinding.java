/*
 * Wraps the upgrade screen's inflated layout so that callers reach its nine child views through
 * typed final fields instead of repeated lookups. Callers either go through inflate, which always
 * ends in bind, or pass an already inflated view straight to bind. bind looks up each child by ID
 * in a fixed order and stops at the first one that is absent, throwing with that view's resource
 * name. Otherwise it builds a binding whose fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * getRoot returns whatever root the constructor received; when the binding comes from bind, that
 * is the view passed in, cast to ConstraintLayout.
 */
public final class ActivityAppUpgradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final FrameLayout downloadLayout;

  @NonNull
  public final LinearProgressIndicator downloadProgress;

  @NonNull
  public final TextView downloadTitleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton upgradeButton;

  @NonNull
  public final TextView versionCodeText;

  public ActivityAppUpgradeBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeImage,
      @NonNull TextView contentText, @NonNull FrameLayout downloadLayout,
      @NonNull LinearProgressIndicator downloadProgress, @NonNull TextView downloadTitleText,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull MaterialButton upgradeButton, @NonNull TextView versionCodeText) {
    this.root = root;
    this.closeImage = closeImage;
    this.contentText = contentText;
    this.downloadLayout = downloadLayout;
    this.downloadProgress = downloadProgress;
    this.downloadTitleText = downloadTitleText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.upgradeButton = upgradeButton;
    this.versionCodeText = versionCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout parameters from any container and
    // unattached, so the caller handles both when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater still builds the root's layout
    // parameters from it, while attaching is left to the explicit addView below. If attachToParent
    // is true and parent is null, that addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_app_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpgradeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a failed lookup the code past the
    // labeled block knows which view to name in the error.
    int id;
    // Each break leaves this block early and skips the constructor. For example, if close is found
    // but content is not, id still equals ViewIds.content when control reaches the throw.
    missingId: {
      id = ViewIds.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.downloadLayout;
      FrameLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = ViewIds.downloadProgress;
      LinearProgressIndicator downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = ViewIds.downloadTitle;
      TextView downloadTitleText = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.upgrade;
      MaterialButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = ViewIds.versionCode;
      TextView versionCodeText = ViewBindings.findChildViewById(rootView, id);
      if (versionCodeText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityAppUpgradeBinding((ConstraintLayout) rootView, closeImage, contentText,
          downloadLayout, downloadProgress, downloadTitleText, subtitleText, titleText,
          upgradeButton, versionCodeText);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
