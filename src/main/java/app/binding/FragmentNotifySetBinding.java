/*
 * Binds the notification settings fragment. inflate builds the layout and adds it to parent when
 * asked. bind wraps the LinearLayout root, and the constructor fetches both switches by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.fragment_notify_set: the message notification and sport reminder switches. */
public final class FragmentNotifySetBinding implements ViewBinding {
  public final LinearLayout root;
  public final MaterialSwitch notifySwitch;
  public final MaterialSwitch sportNotifySwitch;

  private FragmentNotifySetBinding(LinearLayout root) {
    this.root = root;
    // Both switches come from the root's findViewById without an absence check, so bind never
    // throws for a missing switch; each field takes whatever is returned.
    this.notifySwitch = root.findViewById(ViewIds.notifySwitch);
    this.sportNotifySwitch = root.findViewById(ViewIds.sportNotifySwitch);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentNotifySetBinding bind(View view) {
    return new FragmentNotifySetBinding((LinearLayout) view);
  }

  public static FragmentNotifySetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root, which the cast in bind needs.
    View root = inflater.inflate(LayoutIds.fragment_notify_set, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
