/*
 * Binds the settings screen: text rows for account, goal, notification, text size and clearing the
 * cache, a cache layout with its size label, and a quit button. inflate inflates unattached,
 * optionally adds the root to parent, and passes it to bind. bind finds each of the eight children
 * by id in a fixed order. It either returns a binding with all of them set or throws, naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView account;

  /**
   * A FrameLayout found by its own id; cacheSize is looked up separately from the root and is not
   * read out of this layout.
   */
  @NonNull
  public final FrameLayout cacheLayout;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final TextView goal;

  @NonNull
  public final TextView notification;

  @NonNull
  public final MaterialButton quit;

  @NonNull
  public final TextView textSize;

  public SettingBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull FrameLayout cacheLayout, @NonNull TextView cacheSize,
      @NonNull TextView clearCache, @NonNull TextView goal, @NonNull TextView notification,
      @NonNull MaterialButton quit, @NonNull TextView textSize) {
    this.rootView = rootView;
    this.account = account;
    this.cacheLayout = cacheLayout;
    this.cacheSize = cacheSize;
    this.clearCache = clearCache;
    this.goal = goal;
    this.notification = notification;
    this.quit = quit;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out of the labelled block leaves id naming
    // the first missing view in order: account, cacheLayout, cacheSize, clearCache, goal,
    // notification, quit, textSize. For example, if both goal and quit are missing, the message
    // names goal.
    missingId: {
      id = ViewIds.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = ViewIds.cacheLayout;
      FrameLayout cacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (cacheLayout == null) {
        break missingId;
      }

      id = ViewIds.cacheSize;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = ViewIds.clearCache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = ViewIds.goal;
      TextView goal = ViewBindings.findChildViewById(rootView, id);
      if (goal == null) {
        break missingId;
      }

      id = ViewIds.notification;
      TextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = ViewIds.quit;
      MaterialButton quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = ViewIds.textSize;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // Casts the root itself; a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-view error.
      return new SettingBinding((LinearLayout) rootView, account, cacheLayout, cacheSize,
          clearCache, goal, notification, quit, textSize);
    }
    // getResourceName returns the id's full package:type/entry name, which ends the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
