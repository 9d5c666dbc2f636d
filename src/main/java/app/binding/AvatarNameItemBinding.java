/*
 * Binds an already inflated item view to typed fields, and only bind is offered, so the caller
 * inflates the layout elsewhere. Lookups run in order, and the first absent child ends the labeled
 * block, making bind throw a NullPointerException that names that child's resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class AvatarNameItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final ShapeableImageView avatar;

  public final LinearLayout contentLayout;

  public final TextView nameText;

  public AvatarNameItemBinding(LinearLayout root, ShapeableImageView avatar,
      LinearLayout contentLayout, TextView nameText) {
    this.root = root;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static AvatarNameItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.avatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child, so it needs no lookup and cannot be
      // missing; root and contentLayout end up as the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AvatarNameItemBinding((LinearLayout) rootView, avatar, contentLayout, nameText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
