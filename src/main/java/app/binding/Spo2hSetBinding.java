/*
 * Binds the spo2h set screen, whose only bound child is a nested app bar under a LinearLayout
 * root. inflate inflates unattached, optionally adds the root to parent, and calls bind. bind
 * finds the app bar view and wraps it with AppBarBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class Spo2hSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the child with id appBar.
   */
  @NonNull
  public final AppBarBinding appBar;

  public Spo2hSetBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Spo2hSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached. attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_set_spo2h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Spo2hSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the error below, when reached, always names appBar.
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping happens only after the app bar view was found, so AppBarBinding.bind never
      // receives null from this path.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      return new Spo2hSetBinding((LinearLayout) rootView, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
