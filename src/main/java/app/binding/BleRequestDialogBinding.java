/*
 * Binds the ble request dialog layout: a title, content text, a bottomLayout container and two
 * buttons, all under a LinearLayout root. inflate passes to inflateAndAttach, which inflates and
 * then calls bind. bind finds each child by id in order and either returns a binding with every
 * field set or throws. The result exposes the same title, content and button fields as the alert
 * binding, plus bottomLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class BleRequestDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertContent;

  @NonNull
  public final TextView alertTitle;

  /**
   * A LinearLayout found by id, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton confirm;

  public BleRequestDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertContent,
      @NonNull TextView alertTitle, @NonNull LinearLayout bottomLayout,
      @NonNull MaterialButton cancel, @NonNull MaterialButton confirm) {
    this.rootView = rootView;
    this.alertContent = alertContent;
    this.alertTitle = alertTitle;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static BleRequestDialogBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done unattached and attaching is a separate step, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_fragment_ble_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleRequestDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A break therefore carries the first missing id in the order
    // alertContent, alertTitle, bottomLayout, cancel, confirm.
    missingId: {
      id = ViewIds.alertContent;
      TextView alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = ViewIds.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a LinearLayout throws ClassCastException here
      // instead of the missing-view error.
      return new BleRequestDialogBinding((LinearLayout) rootView, alertContent, alertTitle,
          bottomLayout, cancel, confirm);
    }
    // Only a break reaches this line. The message ends with the full resource name of the failing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
