/*
 * Binds a list-item layout with a title, a subtitle and a remove button under a LinearLayout root.
 * Only bind is offered, so the caller inflates the view itself. bind looks up the three children
 * in order and throws naming the first missing one; otherwise it wraps them in a binding whose
 * fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class MaritalInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView maritalSubTitleText;

  @NonNull
  public final TextView maritalTitleText;

  @NonNull
  public final ImageButton removeMaritalInfoButton;

  public MaritalInfoItemBinding(@NonNull LinearLayout root,
      @NonNull TextView maritalSubTitleText, @NonNull TextView maritalTitleText,
      @NonNull ImageButton removeMaritalInfoButton) {
    this.root = root;
    this.maritalSubTitleText = maritalSubTitleText;
    this.maritalTitleText = maritalTitleText;
    this.removeMaritalInfoButton = removeMaritalInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MaritalInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // maritalSubTitle is looked up before maritalTitle, so if both are absent the error names
    // maritalSubTitle.
    missingId: {
      id = ViewIds.maritalSubTitle;
      TextView maritalSubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (maritalSubTitleText == null) {
        break missingId;
      }

      id = ViewIds.maritalTitle;
      TextView maritalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (maritalTitleText == null) {
        break missingId;
      }

      id = ViewIds.removeMaritalInfo;
      // If a view with this ID exists but is not an ImageButton, the assignment throws
      // ClassCastException instead of reaching the error path below.
      ImageButton removeMaritalInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMaritalInfoButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new MaritalInfoItemBinding((LinearLayout) rootView, maritalSubTitleText,
          maritalTitleText, removeMaritalInfoButton);
    }
    // id still holds the ID whose lookup returned null, because each break follows right after
    // that ID is assigned and tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
