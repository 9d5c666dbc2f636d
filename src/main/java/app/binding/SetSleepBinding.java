/*
 * Binds the fragment_set_sleep layout, whose only required child is an app bar view bound through
 * its own nested AppBarBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code fragment_set_sleep}. */
public final class SetSleepBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppBarBinding appBar;

  public SetSleepBinding(LinearLayout root, AppBarBinding appBar) {
    this.root = root;
    this.appBar = appBar;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SetSleepBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_set_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetSleepBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.appBar;
      // Kept as a plain View and passed to AppBarBinding.bind. This method checks only that a view
      // with ViewIds.appBar exists, and it stores the nested binding it gets back as the appBar
      // field.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      return new SetSleepBinding((LinearLayout) rootView, appBarBinding);
    }
    // id here can only be ViewIds.appBar, the single lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
