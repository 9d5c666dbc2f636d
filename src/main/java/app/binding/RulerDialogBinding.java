/*
 * Binds the dialog_fragment_ruler layout: a ConstraintLayout root with cancel and confirm buttons,
 * a divider, unit and value labels, a RulerView, a tip and a title. inflate builds the layout,
 * with or without a parent, and hands its root to bind. bind looks up the eight children in a
 * fixed order and builds the holder only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privabex.vip.view.RulerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RulerDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton cancel;

  public final MaterialButton confirm;

  /**
   * Kept as a plain View, so its lookup below matches a view of any class that carries this id.
   */
  public final View divider;

  public final TextView rulerUnit;

  public final TextView rulerValue;

  public final RulerView rulerView;

  public final TextView tip;

  public final TextView title;

  /**
   * Four of the arguments are TextViews, so only their position keeps rulerUnit, rulerValue, tip
   * and title from being swapped; the compiler cannot catch a mix-up.
   */
  public RulerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancel, @NonNull MaterialButton confirm, @NonNull View divider,
      @NonNull TextView rulerUnit, @NonNull TextView rulerValue, @NonNull RulerView rulerView,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divider = divider;
    this.rulerUnit = rulerUnit;
    this.rulerValue = rulerValue;
    this.rulerView = rulerView;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root equal to the inflated layout; addView attaches
    // it only when requested.
    View root = inflater.inflate(LayoutIds.dialog_fragment_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulerDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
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

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.rulerUnit;
      TextView rulerUnit = ViewBindings.findChildViewById(rootView, id);
      if (rulerUnit == null) {
        break missingId;
      }

      id = ViewIds.rulerValue;
      TextView rulerValue = ViewBindings.findChildViewById(rootView, id);
      if (rulerValue == null) {
        break missingId;
      }

      id = ViewIds.rulerView;
      // The generic result is cast to RulerView when it is assigned here, so a view of another
      // class with this id raises ClassCastException, not the missing-view error.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RulerDialogBinding((ConstraintLayout) rootView, cancel, confirm, divider, rulerUnit,
          rulerValue, rulerView, tip, title);
    }
    // Only the first missing child of the eight is named, because the chain stops at that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
