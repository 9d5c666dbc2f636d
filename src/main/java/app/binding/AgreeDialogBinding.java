/*
 * Holds typed references to the four required children of the dialog_fragment_agree layout. Either
 * inflate overload builds the tree and passes its root to bind. bind finds each child by its
 * ViewIds entry and returns a holder of final fields only when all four are present. The root is
 * the view given to bind, cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code dialog_fragment_agree}. */
public final class AgreeDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView contentText;

  public final TextView titleText;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public AgreeDialogBinding(LinearLayout root, TextView contentText, TextView titleText,
      MaterialButton cancelButton, MaterialButton confirmButton) {
    this.root = root;
    this.contentText = contentText;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static AgreeDialogBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no ViewGroup to generate layout params for the
    // root, and the root stays detached.
    return inflate(inflater, null, false);
  }

  public static AgreeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told never to attach; attaching happens on the next lines by hand, so parent
    // must be non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(LayoutIds.dialog_fragment_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AgreeDialogBinding bind(View rootView) {
    // id always holds the ID of the latest lookup, so after a break the message names the first
    // missing view; if only the confirm button is absent, id was set to ViewIds.confirm just
    // before its failing lookup.
    int id;
    missingId: {
      id = ViewIds.alertContent;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.alertTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new AgreeDialogBinding((LinearLayout) rootView, contentText, titleText, cancelButton,
          confirmButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
