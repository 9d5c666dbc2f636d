/*
 * Wraps the fragment_data_share_desc layout, which exposes no child views, so the holder keeps
 * only the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/** View binding for layout {@code fragment_data_share_desc}. */
public final class DataShareDescBinding implements ViewBinding {
  public final LinearLayout root;

  public DataShareDescBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DataShareDescBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_data_share_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DataShareDescBinding bind(View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected directly and
    // named by parameter. A non-null root that is not a LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DataShareDescBinding((LinearLayout) rootView);
  }
}
