/*
 * Binds the login screen, rooted at a NestedScrollView, to its fifteen child views: account,
 * password and code inputs, the code request button, several text views, image views and the
 * agreement row. Two inflate overloads build the tree from the login layout, the one-argument form
 * passing no parent, and both hand the result to bind. bind resolves each child in declaration
 * order and throws a NullPointerException naming the first one it cannot find. Callers then reach
 * the views through the public final fields, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.activity_login. */
public final class LoginBinding implements ViewBinding {
  /**
   * The inflated root; every other field is a view found beneath it.
   */
  public final NestedScrollView root;
  public final FlexboxLayout agreeLayout;
  public final EditText authCode;
  public final FrameLayout authCodeLayout;
  public final ImageView checkImg;
  public final EditText editAccount;
  public final TextView forgetPwd;
  /**
   * A MaterialButton, unlike the plain TextView used for login; the cast in bind fails with
   * ClassCastException if the layout uses another type under this id.
   */
  public final MaterialButton getAuthCode;
  public final TextView login;
  /**
   * ShapeableImageView is required here, so a plain ImageView under this id fails the cast.
   */
  public final ShapeableImageView loginImg;
  public final EditText password;
  public final TextView privacy;
  public final TextView protocol;
  public final TextView setPwd;
  public final TextView switchLogin;
  public final ImageView wechat;

  public LoginBinding(
      NestedScrollView root,
      FlexboxLayout agreeLayout,
      EditText authCode,
      FrameLayout authCodeLayout,
      ImageView checkImg,
      EditText editAccount,
      TextView forgetPwd,
      MaterialButton getAuthCode,
      TextView login,
      ShapeableImageView loginImg,
      EditText password,
      TextView privacy,
      TextView protocol,
      TextView setPwd,
      TextView switchLogin,
      ImageView wechat
  ) {
    this.root = root;
    this.agreeLayout = agreeLayout;
    this.authCode = authCode;
    this.authCodeLayout = authCodeLayout;
    this.checkImg = checkImg;
    this.editAccount = editAccount;
    this.forgetPwd = forgetPwd;
    this.getAuthCode = getAuthCode;
    this.login = login;
    this.loginImg = loginImg;
    this.password = password;
    this.privacy = privacy;
    this.protocol = protocol;
    this.setPwd = setPwd;
    this.switchLogin = switchLogin;
    this.wechat = wechat;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Fifteen lookups run in field order, each reassigning id first; if both password and wechat
   * were absent, password is checked earlier and is the one named in the exception.
   */
  public static LoginBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.agreeLayout;
      FlexboxLayout agreeLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = ViewIds.authCode;
      EditText authCode = (EditText) ViewBindings.findChildViewById(view, id);
      if (authCode == null) {
        break missingId;
      }

      id = ViewIds.authCodeLayout;
      FrameLayout authCodeLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (authCodeLayout == null) {
        break missingId;
      }

      id = ViewIds.checkImg;
      ImageView checkImg = (ImageView) ViewBindings.findChildViewById(view, id);
      if (checkImg == null) {
        break missingId;
      }

      id = ViewIds.editAccount;
      EditText editAccount = (EditText) ViewBindings.findChildViewById(view, id);
      if (editAccount == null) {
        break missingId;
      }

      id = ViewIds.forgetPwd;
      TextView forgetPwd = (TextView) ViewBindings.findChildViewById(view, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = ViewIds.getAuthCode;
      MaterialButton getAuthCode = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (getAuthCode == null) {
        break missingId;
      }

      id = ViewIds.login;
      TextView login = (TextView) ViewBindings.findChildViewById(view, id);
      if (login == null) {
        break missingId;
      }

      id = ViewIds.loginImg;
      ShapeableImageView loginImg = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
      if (loginImg == null) {
        break missingId;
      }

      id = ViewIds.password;
      EditText password = (EditText) ViewBindings.findChildViewById(view, id);
      if (password == null) {
        break missingId;
      }

      id = ViewIds.privacy;
      TextView privacy = (TextView) ViewBindings.findChildViewById(view, id);
      if (privacy == null) {
        break missingId;
      }

      id = ViewIds.protocol;
      TextView protocol = (TextView) ViewBindings.findChildViewById(view, id);
      if (protocol == null) {
        break missingId;
      }

      id = ViewIds.setPwd;
      TextView setPwd = (TextView) ViewBindings.findChildViewById(view, id);
      if (setPwd == null) {
        break missingId;
      }

      id = ViewIds.switchLogin;
      TextView switchLogin = (TextView) ViewBindings.findChildViewById(view, id);
      if (switchLogin == null) {
        break missingId;
      }

      id = ViewIds.wechat;
      ImageView wechat = (ImageView) ViewBindings.findChildViewById(view, id);
      if (wechat == null) {
        break missingId;
      }

      // Every child is non-null at this point; the root cast to NestedScrollView is the last check
      // and fails with ClassCastException for another root type.
      return new LoginBinding(
          (NestedScrollView) view,
          agreeLayout,
          authCode,
          authCodeLayout,
          checkImg,
          editAccount,
          forgetPwd,
          getAuthCode,
          login,
          loginImg,
          password,
          privacy,
          protocol,
          setPwd,
          switchLogin,
          wechat
      );
    }
    // Reached only by a break from the block above, with id holding the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  /**
   * With no parent, no container layout params are generated for the root and it is never
   * attached.
   */
  public static LoginBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static LoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // Inflates without attaching even when a parent is given, so that bind runs on the new root
    // and not on the parent the inflater would otherwise return.
    View view_ = layoutInflater.inflate(LayoutIds.activity_login, viewGroup, false);
    // With attachToRoot true, viewGroup must be non-null or addView throws a NullPointerException.
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
