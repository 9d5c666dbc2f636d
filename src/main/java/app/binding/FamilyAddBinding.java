/*
 * Binds the family add form: a nested app bar, phone and auth code text fields, and buttons to
 * request a code and to commit. inflate inflates unattached, optionally adds the root to parent,
 * and passes it to bind. bind finds each child by id in a fixed order, wrapping the app bar in its
 * own binding. It either returns a binding with every field set or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FamilyAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built by AppBarBinding.bind from the child view with id appBar.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final MaterialButton commit;

  @NonNull
  public final EditText editAuthCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final MaterialButton getAuthCode;

  public FamilyAddBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull MaterialButton commit, @NonNull EditText editAuthCode, @NonNull EditText editPhone,
      @NonNull MaterialButton getAuthCode) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.editAuthCode = editAuthCode;
    this.editPhone = editPhone;
    this.getAuthCode = getAuthCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(LayoutIds.fragment_family_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is found first and wrapped at once, so its nested bind runs before any of the
      // form fields are looked up.
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      // From here, id is set before each search, so a break names the first missing id among
      // commit, editAuthCode, editPhone and getAuthCode, in that order.
      id = ViewIds.commit;
      MaterialButton commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = ViewIds.editAuthCode;
      EditText editAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (editAuthCode == null) {
        break missingId;
      }

      id = ViewIds.editPhone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = ViewIds.getAuthCode;
      MaterialButton getAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (getAuthCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed; a wrong root type throws
      // ClassCastException here.
      return new FamilyAddBinding((LinearLayout) rootView, binding_appBar, commit, editAuthCode,
          editPhone, getAuthCode);
    }
    // Only reached through a break, so id always holds a value that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
