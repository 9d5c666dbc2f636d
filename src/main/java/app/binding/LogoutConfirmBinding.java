/*
 * Binds the fragment_logout_confirm layout, a LinearLayout root with two MaterialButtons. inflate
 * builds the layout and hands its root to bind. bind must find cancel first and then cancelAccount
 * before it creates the holder. A missing button throws with that button's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LogoutConfirmBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final MaterialButton cancel;

  public final MaterialButton cancelAccount;

  public LogoutConfirmBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancel,
      @NonNull MaterialButton cancelAccount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelAccount = cancelAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off lets parent supply layout parameters only; addView attaches
    // when asked, and the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(LayoutIds.fragment_logout_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutConfirmBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.cancelAccount;
      MaterialButton cancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccount == null) {
        break missingId;
      }

      // Both buttons exist by this point; the LinearLayout cast of the root can still fail.
      return new LogoutConfirmBinding((LinearLayout) rootView, cancel, cancelAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
