/*
 * Binds an upgrade dialog layout to its close image, the text views for title, subtitle, content,
 * version and download title, the download container with its linear progress indicator, and an
 * upgrade button. Each of the two inflate overloads builds the tree from the dialog layout and
 * passes it to bind; the one-argument form uses no parent. bind checks all nine children under a
 * ConstraintLayout root. A missing child yields a NullPointerException carrying the resource name
 * of the first one looked up and not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.dialog_fragment_upgrade. */
public final class UpgradeDialogBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView close;
  public final TextView content;
  /**
   * Container for the download views; downloadProgress is looked up from the root rather than from
   * this container, since every lookup searches the whole tree under view.
   */
  public final LinearLayout downloadLayout;
  /**
   * A Material LinearProgressIndicator; a plain ProgressBar under this id would fail the cast in
   * bind.
   */
  public final LinearProgressIndicator downloadProgress;
  public final TextView downloadTitle;
  public final TextView subtitle;
  public final TextView title;
  public final MaterialButton upgrade;
  public final TextView versionCode;

  public UpgradeDialogBinding(
      ConstraintLayout root,
      ImageView close,
      TextView content,
      LinearLayout downloadLayout,
      LinearProgressIndicator downloadProgress,
      TextView downloadTitle,
      TextView subtitle,
      TextView title,
      MaterialButton upgrade,
      TextView versionCode
  ) {
    this.root = root;
    this.close = close;
    this.content = content;
    this.downloadLayout = downloadLayout;
    this.downloadProgress = downloadProgress;
    this.downloadTitle = downloadTitle;
    this.subtitle = subtitle;
    this.title = title;
    this.upgrade = upgrade;
    this.versionCode = versionCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Nine lookups run in the order close, content, downloadLayout, downloadProgress, downloadTitle,
   * subtitle, title, upgrade, versionCode; if title and close are both missing, close comes first
   * and is the one named.
   */
  public static UpgradeDialogBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = (TextView) ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.downloadLayout;
      LinearLayout downloadLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = ViewIds.downloadProgress;
      LinearProgressIndicator downloadProgress = (LinearProgressIndicator) ViewBindings.findChildViewById(view, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = ViewIds.downloadTitle;
      TextView downloadTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.upgrade;
      MaterialButton upgrade = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (upgrade == null) {
        break missingId;
      }

      id = ViewIds.versionCode;
      TextView versionCode = (TextView) ViewBindings.findChildViewById(view, id);
      if (versionCode == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all nine children were found.
      return new UpgradeDialogBinding(
          (ConstraintLayout) view,
          close,
          content,
          downloadLayout,
          downloadProgress,
          downloadTitle,
          subtitle,
          title,
          upgrade,
          versionCode
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * Shortcut with a null parent and no attaching, so the caller receives an unattached root.
   */
  public static UpgradeDialogBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static UpgradeDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // false makes the inflater return the new root itself rather than the parent, so bind gets the
    // dialog's own root; attachToRoot true then adds it and needs a non-null viewGroup.
    View view_ = layoutInflater.inflate(LayoutIds.dialog_fragment_upgrade, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
