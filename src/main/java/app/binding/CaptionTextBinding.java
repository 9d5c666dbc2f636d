/*
 * Binds a caption row whose root is a FrameLayout holding one required TextView, found by id in
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privabex.vip.R;

/** A view binding for R.layout.item_rv_width_title: a list's caption row. */
public final class CaptionTextBinding implements ViewBinding {
  public final FrameLayout root;
  public final TextView secondaryTextView;

  private CaptionTextBinding(FrameLayout root, TextView secondaryTextView) {
    this.root = root;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static CaptionTextBinding bind(View view) {
    // The lookup searches the children of view, not view itself, so the root cannot stand in for
    // the text view.
    TextView secondaryTextView = ViewBindings.findChildViewById(view, R.id.secondaryTextView);
    if (secondaryTextView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.secondaryTextView)));
    }
    // There is no inflate here, so the caller passes an already inflated row whose root must be a
    // FrameLayout.
    return new CaptionTextBinding((FrameLayout) view, secondaryTextView);
  }
}
