/*
 * Binds an item view whose root is a SwipeMenuLayout to typed fields for its avatar and four text
 * children. Only bind exists, and it takes an inflated root. It resolves avatar, currentFlag,
 * familySwitch, name and unbind in that order and throws on the first absent one, so a holder
 * returned by bind has no null field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privabex.vip.view.SwipeMenuLayout;

import app.res.ViewIds;

public final class FamilyMemberItemBinding implements ViewBinding {
  public final SwipeMenuLayout root;

  public final ShapeableImageView avatar;

  public final TextView currentFlag;

  public final SwipeMenuLayout contentLayout;

  public final TextView familySwitch;

  public final TextView nameText;

  public final TextView unbindText;

  /**
   * familySwitchText is stored in the field familySwitch; root and contentLayout are separate
   * parameters, but bind supplies the same object for both.
   */
  public FamilyMemberItemBinding(SwipeMenuLayout root, ShapeableImageView avatar,
      TextView currentFlag, SwipeMenuLayout contentLayout, TextView familySwitchText,
      TextView nameText, TextView unbindText) {
    this.root = root;
    this.avatar = avatar;
    this.currentFlag = currentFlag;
    this.contentLayout = contentLayout;
    this.familySwitch = familySwitchText;
    this.nameText = nameText;
    this.unbindText = unbindText;
  }

  @Override
  public SwipeMenuLayout getRoot() {
    return root;
  }

  public static FamilyMemberItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.avatar;
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.currentFlag;
      TextView currentFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentFlag == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so this needs no lookup; the cast fails with
      // ClassCastException if the root is another view type.
      SwipeMenuLayout contentLayout = (SwipeMenuLayout) rootView;

      id = ViewIds.familySwitch;
      TextView familySwitchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (familySwitchText == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The view under ViewIds.unbind is cast to TextView here, while Bio4gDeviceInfoBinding casts
      // the same ID to MaterialButton; each binding casts to the type its own layout uses.
      id = ViewIds.unbind;
      TextView unbindText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unbindText == null) {
        break missingId;
      }

      return new FamilyMemberItemBinding((SwipeMenuLayout) rootView, avatar, currentFlag,
          contentLayout, familySwitchText, nameText, unbindText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
