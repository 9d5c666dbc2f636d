/*
 * Binds a dialog layout with a close icon, a divider, a QR code image, a scan button and two text
 * views to typed fields. inflate creates the root and hands it to bind. bind checks the six
 * children in declaration order and throws on the first missing one, naming it by its resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogFragmentMineOrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final MaterialButton scanButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public DialogFragmentMineOrBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeImage, @NonNull View divider, @NonNull ImageView qrcodeImage,
      @NonNull MaterialButton scanButton, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.root = root;
    this.closeImage = closeImage;
    this.divider = divider;
    this.qrcodeImage = qrcodeImage;
    this.scanButton = scanButton;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentMineOrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMineOrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps control of attachment in this method. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.dialog_fragment_mine_or, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMineOrBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the return to the shared error path with id
    // already set.
    missingId: {
      id = ViewIds.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // The divider is requested as a plain View, so a view of any type with this ID satisfies the
      // lookup. The typed lookups, by contrast, throw ClassCastException when the found view has
      // another type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.qrcode;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = ViewIds.scan;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six children exist; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogFragmentMineOrBinding((ConstraintLayout) rootView, closeImage, divider,
          qrcodeImage, scanButton, tipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
