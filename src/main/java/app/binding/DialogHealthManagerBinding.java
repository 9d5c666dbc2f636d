/*
 * Holds the views of the health-manager dialog layout as final fields, so callers reach them
 * without repeated lookups. inflate and inflateWithParent both inflate the layout and then call
 * bind, and bind can also be called on a view that is already inflated. bind looks up the seven
 * children by id in field order and throws a NullPointerException naming the first one it cannot
 * find.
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
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogHealthManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dep;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton sendMsg;

  @NonNull
  public final TextView title;

  /**
   * Stores the views without checking them; bind is the path that makes sure each one was found.
   */
  public DialogHealthManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ImageView close, @NonNull TextView dep,
      @NonNull View divider, @NonNull TextView name, @NonNull MaterialButton sendMsg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.close = close;
    this.dep = dep;
    this.divider = divider;
    this.name = name;
    this.sendMsg = sendMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DialogHealthManagerBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than the parent;
    // attaching is done below, and a parent, when given, only supplies layout params.
    View root = inflater.inflate(LayoutIds.dialog_fragment_health_manager, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthManagerBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that failed: if avatar is found but close is not, id is
    // ViewIds.close.
    int id;
    missingId: {
      id = ViewIds.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.dep;
      TextView dep = ViewBindings.findChildViewById(rootView, id);
      if (dep == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.sendMsg;
      MaterialButton sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogHealthManagerBinding((ConstraintLayout) rootView, avatar, close, dep,
          divider, name, sendMsg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
