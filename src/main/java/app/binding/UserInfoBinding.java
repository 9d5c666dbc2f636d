/*
 * Binds the fragment_user_info layout: a LinearLayout root with an avatar image, a FrameLayout
 * avatarLayout and two RecyclerViews. inflate creates the layout and passes it to bind. bind
 * checks avatar, avatarLayout, rvInfo1 and rvInfo2 in that order and throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final RecyclerView rvInfo1;

  @NonNull
  public final RecyclerView rvInfo2;

  public UserInfoBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull RecyclerView rvInfo1,
      @NonNull RecyclerView rvInfo2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.rvInfo1 = rvInfo1;
    this.rvInfo2 = rvInfo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root; attachToParent
    // true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.avatar;
      // findChildViewById searches only below the root, so none of these ids can be the root's
      // own.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = ViewIds.rvInfo1;
      RecyclerView rvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo1 == null) {
        break missingId;
      }

      id = ViewIds.rvInfo2;
      // bind only finds the two lists; it sets no adapter or layout manager on either.
      RecyclerView rvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; this is reached only
      // after all four lookups succeed.
      return new UserInfoBinding((LinearLayout) rootView, avatar, avatarLayout, rvInfo1, rvInfo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
