/*
 * Binds the text size dialog, a LinearLayout root holding a slider.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.dialog_fragment_text_size: the slider over the text sizes. */
public final class DialogTextSizeBinding implements ViewBinding {
  public final LinearLayout root;
  public final Slider slider;

  private DialogTextSizeBinding(LinearLayout root) {
    this.root = root;
    // The root's findViewById is used here with no absence check, so the field takes whatever it
    // returns and bind throws nothing for it.
    this.slider = root.findViewById(ViewIds.slider);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogTextSizeBinding bind(View view) {
    return new DialogTextSizeBinding((LinearLayout) view);
  }

  public static DialogTextSizeBinding inflate(LayoutInflater inflater) {
    // The null parent leaves the root without layout parameters from a container.
    return bind(inflater.inflate(LayoutIds.dialog_fragment_text_size, null, false));
  }
}
