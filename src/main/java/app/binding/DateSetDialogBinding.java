/*
 * Gives typed access to the date-set dialog's views. Either inflate method builds the layout and
 * passes its root to bind. bind finds the cancel and confirm buttons, the picker container and the
 * title in that order, and stops at the first one it cannot find. The resulting object holds those
 * views plus the root, which getRoot returns as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DateSetDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public final FrameLayout pickerContainer;

  public final TextView titleText;

  public DateSetDialogBinding(LinearLayout root, MaterialButton cancelButton,
                              MaterialButton confirmButton, FrameLayout pickerContainer,
                              TextView titleText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.pickerContainer = pickerContainer;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DateSetDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DateSetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent but not attached. This gives it parent's layout params
    // while inflate still returns the new root rather than parent, which bind needs. Attaching is
    // then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_fragment_date_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DateSetDialogBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.pickerContainer;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DateSetDialogBinding((LinearLayout) rootView, cancelButton, confirmButton,
          pickerContainer, titleText);
    }
    // Reached only by a break. getResourceName turns the failed id into its full resource name for
    // the message. An id unknown to the resources would throw Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
