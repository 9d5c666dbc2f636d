/*
 * Gives typed access to the fragment_account layout: a root LinearLayout, two TextViews and a
 * MaterialButton. inflate builds the layout and passes its root to bind. bind finds each child by
 * id and calls the constructor only when all three exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView setPwd;

  @NonNull
  public final MaterialButton unregister;

  public AccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneNum,
      @NonNull TextView setPwd, @NonNull MaterialButton unregister) {
    this.rootView = rootView;
    this.phoneNum = phoneNum;
    this.setPwd = setPwd;
    this.unregister = unregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent provide layout parameters, while the addView below
    // decides attachment from the caller's flag.
    View root = inflater.inflate(LayoutIds.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break out of the block the error names that
    // exact view. The search order is phoneNum, setPwd, then unregister.
    int id;
    missingId: {
      id = ViewIds.phoneNum;
      TextView phoneNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = ViewIds.setPwd;
      TextView setPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setPwd == null) {
        break missingId;
      }

      id = ViewIds.unregister;
      // The cast assumes the view with this id is a MaterialButton. A different widget type fails
      // with ClassCastException rather than with the missing-view error.
      MaterialButton unregister = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      return new AccountFragmentBinding((LinearLayout) rootView, phoneNum, setPwd, unregister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
