/*
 * Binds the dialog_fragment_report_identify_tip layout: a ConstraintLayout root with a close image
 * and four text views. Either inflate overload builds the layout and passes its root to bind. bind
 * resolves close, content1, subtitle1, subtitle2 and title in order and creates the holder only
 * when all five exist.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ReportIdentifyTipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView close;

  public final TextView content1;

  public final TextView subtitle1;

  public final TextView subtitle2;

  public final TextView title;

  public ReportIdentifyTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView content1, @NonNull TextView subtitle1, @NonNull TextView subtitle2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content1 = content1;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportIdentifyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, so the
    // layout attributes on its top element have no container to apply to until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportIdentifyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off here, so inflate returns the layout root; addView attaches it separately
    // when requested.
    View root = inflater.inflate(LayoutIds.dialog_fragment_report_identify_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportIdentifyTipBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    // The block is left early at the first missing view; it cannot end any other way because its
    // last statement returns.
    missingId: {
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = ViewIds.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = ViewIds.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReportIdentifyTipBinding((ConstraintLayout) rootView, close, content1, subtitle1,
          subtitle2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
