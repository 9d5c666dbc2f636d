/*
 * Binds the family header, a title and subtitle under a LinearLayout root. It has no inflate
 * method: callers supply an already inflated root to bind, which returns both views or throws on
 * the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class FamilyHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView familySubtitle;

  @NonNull
  public final TextView familyTitle;

  public FamilyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView familySubtitle, @NonNull TextView familyTitle) {
    this.rootView = rootView;
    this.familySubtitle = familySubtitle;
    this.familyTitle = familyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The passed view must be the header's LinearLayout root, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FamilyHeaderBinding bind(@NonNull View rootView) {
    int id;
    // familySubtitle is checked before familyTitle, so if both are absent the message names
    // familySubtitle.
    missingId: {
      id = ViewIds.familySubtitle;
      TextView familySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (familySubtitle == null) {
        break missingId;
      }

      id = ViewIds.familyTitle;
      TextView familyTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyTitle == null) {
        break missingId;
      }

      return new FamilyHeaderBinding((LinearLayout) rootView, familySubtitle, familyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
