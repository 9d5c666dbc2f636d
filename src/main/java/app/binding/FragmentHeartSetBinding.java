/*
 * Binds the fragment_heart_set layout, whose only required child is the appBar view. That view is
 * wrapped in its own AppBarBinding, so the app bar's children are reached through a nested
 * binding.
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

public final class FragmentHeartSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  public FragmentHeartSetBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no single-argument overload here, and attachToParent true still requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_heart_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartSetBinding bind(@NonNull View rootView) {
    int id = ViewIds.appBar;
    View appBar = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup no labeled block is needed, so the missing id is reported directly.
    if (appBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The nested binding is built only after the appBar view is known to be present.
    AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

    return new FragmentHeartSetBinding((LinearLayout) rootView, binding_appBar);
  }
}
