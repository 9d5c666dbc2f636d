/*
 * Wraps a layout whose root is a single TextView, exposed both as root and as text. bind rejects
 * null with a named NullPointerException and throws ClassCastException for any other view type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
  public final TextView root;

  public final TextView text;

  public SimpleTextBinding(TextView root, TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  public TextView getRoot() {
    return root;
  }

  public static SimpleTextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView view = (TextView) rootView;
    return new SimpleTextBinding(view, view);
  }
}
