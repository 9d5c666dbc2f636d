/*
 * Binds the fragment_user_init2 layout: a LinearLayout root with a back image, a commit button,
 * height and weight TextViews, and heightRuler and weightRuler RulerViews. inflate creates the
 * view and calls bind. bind looks up the six children in field order and throws a
 * NullPointerException with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privabex.vip.view.RulerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class UserInitTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final MaterialButton commit;

  @NonNull
  public final TextView height;

  @NonNull
  public final RulerView heightRuler;

  @NonNull
  public final TextView weight;

  @NonNull
  public final RulerView weightRuler;

  public UserInitTwoBinding(@NonNull LinearLayout rootView, @NonNull ImageView appBack,
      @NonNull MaterialButton commit, @NonNull TextView height, @NonNull RulerView heightRuler,
      @NonNull TextView weight, @NonNull RulerView weightRuler) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.commit = commit;
    this.height = height;
    this.heightRuler = heightRuler;
    this.weight = weight;
    this.weightRuler = weightRuler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInitTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root view; attachToParent true adds it
    // below and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_user_init2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInitTwoBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id at the failed lookup, for example ViewIds.heightRuler if
    // appBack, commit and height were found.
    missingId: {
      id = ViewIds.appBack;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = ViewIds.commit;
      MaterialButton commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = ViewIds.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = ViewIds.heightRuler;
      // Cast to RulerView on assignment, so a view with this id but of another class gives
      // ClassCastException rather than the missing-view error.
      RulerView heightRuler = ViewBindings.findChildViewById(rootView, id);
      if (heightRuler == null) {
        break missingId;
      }

      id = ViewIds.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = ViewIds.weightRuler;
      RulerView weightRuler = ViewBindings.findChildViewById(rootView, id);
      if (weightRuler == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new UserInitTwoBinding((LinearLayout) rootView, appBack, commit, height, heightRuler,
          weight, weightRuler);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
