/*
 * Binds the tongue back tip dialog layout: a LinearLayout root with two ImageViews, a
 * MaterialButton and two TextViews. Both inflate overloads funnel into the three-argument one,
 * which inflates unattached, optionally adds to parent, then calls bind. bind resolves five
 * children in a fixed order and either returns a holder of them or throws, naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code dialog_fragment_tongue_back_tip} layout file.
 */
public final class TongueBackTipDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView closeImage;

  public final MaterialButton startButton;

  public final TextView subtitle;

  public final TextView title;

  public final ImageView tongueSampleImage;

  public TongueBackTipDialogBinding(LinearLayout root, ImageView closeImage,
      MaterialButton startButton, TextView subtitle, TextView title, ImageView tongueSampleImage) {
    this.root = root;
    this.closeImage = closeImage;
    this.startButton = startButton;
    this.subtitle = subtitle;
    this.title = title;
    this.tongueSampleImage = tongueSampleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The order is close, start, subtitle1, title, tongueSampleImg. The ids differ from the fields
   * they fill: subtitle1 fills subtitle, tongueSampleImg fills tongueSampleImage, close fills
   * closeImage and start fills startButton. Example: with close and start present but subtitle1
   * absent, the message names subtitle1 and title is never searched.
   */
  @NonNull
  public static TongueBackTipDialogBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.close;
    ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (closeImage != null) {
      id = ViewIds.start;
      MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (startButton != null) {
        id = ViewIds.subtitle1;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitle != null) {
          id = ViewIds.title;
          TextView title = (TextView) ViewBindings.findChildViewById(view, id);
          if (title != null) {
            id = ViewIds.tongueSampleImg;
            ImageView tongueSampleImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (tongueSampleImage != null) {
              return new TongueBackTipDialogBinding((LinearLayout) view, closeImage, startButton,
                  subtitle, title, tongueSampleImage);
            }
          }
        }
      }
    }
    // Reached only after a lookup returned null, since every success path returns inside the
    // nesting.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * With a null parent, the root's XML layout attributes are not applied as LayoutParams; the
   * caller must set them if they matter.
   */
  @NonNull
  public static TongueBackTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static TongueBackTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.dialog_fragment_tongue_back_tip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
