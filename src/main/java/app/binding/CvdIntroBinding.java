/*
 * Binds the activity_cvd_intro layout. inflate builds it and passes the root to bind, which finds
 * the included app bar and then the toEvaluation button. Both are wrapped in one immutable holder
 * whose root is a LinearLayout.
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

public final class CvdIntroBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppBarBinding titleBar;

  public final MaterialButton toEvaluation;

  public CvdIntroBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding titleBar,
      @NonNull MaterialButton toEvaluation) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.toEvaluation = toEvaluation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CvdIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CvdIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_cvd_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CvdIntroBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to AppBarBinding.bind, so the app bar's
      // own children are resolved in that call; an exception from it passes straight out,
      // bypassing the missing-id message below.
      AppBarBinding titleBar = AppBarBinding.bind(appBar);

      id = ViewIds.toEvaluation;
      MaterialButton toEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (toEvaluation == null) {
        break missingId;
      }

      return new CvdIntroBinding((LinearLayout) rootView, titleBar, toEvaluation);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message; an id with no matching resource raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
