/*
 * Binds a layout whose only bound view is its LinearLayout root, so bind does no child lookups and
 * inflate simply creates the root and passes it on.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class FragmentHuaweiHealthKitExplainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public FragmentHuaweiHealthKitExplainBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHuaweiHealthKitExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_huawei_health_kit_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuaweiHealthKitExplainBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so this check is what makes a null
    // argument fail, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentHuaweiHealthKitExplainBinding((LinearLayout) rootView);
  }
}
