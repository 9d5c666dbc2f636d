/*
 * Binds a list-item layout whose root ConstraintLayout holds a connect label, an icon and a name.
 * Only bind is offered, so the caller inflates the view and passes it in. bind finds the three
 * children by ID, fails on the first one that is absent, and reuses the root itself as the content
 * layout, so root and contentLayout are the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConnectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  public ConnectItemBinding(@NonNull ConstraintLayout root, @NonNull TextView connectText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextView nameText) {
    this.root = root;
    this.connectText = connectText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConnectItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only below the root, so the three children are looked up by ID,
    // while the content layout, being the root itself, is taken by a cast.
    missingId: {
      id = ViewIds.connect;
      TextView connectText = ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ConnectItemBinding((ConstraintLayout) rootView, connectText, contentLayout,
          iconImage, nameText);
    }
    // id holds whichever of connect, icon or name was being looked up when the block was left, so
    // the message names the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
