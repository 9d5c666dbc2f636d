/*
 * Binds the tongue fail tip dialog layout: an ImageView, a MaterialButton and a TextView under a
 * LinearLayout root. inflate builds the views and calls bind. bind finds each child under the
 * root, casts it to its field type and returns a holder, or throws a NullPointerException naming
 * the first child not found.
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
 * A view binding for the {@code dialog_fragment_tongue_fail_tip} layout file.
 */
public final class TongueFailTipDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView closeImage;

  public final MaterialButton reRecButton;

  public final TextView reasonText;

  public TongueFailTipDialogBinding(LinearLayout root, ImageView closeImage,
      MaterialButton reRecButton, TextView reasonText) {
    this.root = root;
    this.closeImage = closeImage;
    this.reRecButton = reRecButton;
    this.reasonText = reasonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Lookups go close, reRec, reason, filling closeImage, reRecButton and reasonText. ViewIds.close
   * is also used by the other tongue tip bindings, but each search is confined to the view passed
   * in, so those layouts do not clash.
   */
  @NonNull
  public static TongueFailTipDialogBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.close;
    ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (closeImage != null) {
      id = ViewIds.reRec;
      MaterialButton reRecButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (reRecButton != null) {
        id = ViewIds.reason;
        TextView reasonText = (TextView) ViewBindings.findChildViewById(view, id);
        if (reasonText != null) {
          return new TongueFailTipDialogBinding((LinearLayout) view, closeImage, reRecButton,
              reasonText);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static TongueFailTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * The layout is always inflated with attach false and added by hand when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static TongueFailTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.dialog_fragment_tongue_fail_tip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
