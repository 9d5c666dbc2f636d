/*
 * Turns the inflated result screen into typed view references. inflate builds the tree from the
 * layout and passes its root to bind. bind finds twelve children by id, stops at the first one
 * that is absent, and hands the rest in one array to the private constructor, which casts each
 * into its field. The ids array in bind and the indices in the constructor must stay in the same
 * order.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for LayoutIds.activity_cvd_result: the body shape, heart age, 10-year risk and disease-free years,
 * the evaluation time and advice, the risk-factor list, the info and evaluate-again buttons, in a scroll view.
 */
public final class ActivityCvdResultBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageView avatar;
  public final TextView heartAge;
  public final TextView tenYearRisk;
  public final TextView noCvdComingYear;
  public final TextView evaluateTime;
  public final TextView healthAnalyse;
  public final TextView evaluateSuggestion;
  public final LinearLayout factorLayout;
  public final RecyclerView factorList;
  public final ImageView info;
  public final MaterialButton evaluateAgain;
  public final NestedScrollView scrollView;

  /**
   * Index i of v holds the view found for ids[i] in bind, so v[1] becomes heartAge; reordering the
   * ids array would put views in the wrong fields or throw ClassCastException.
   */
  private ActivityCvdResultBinding(LinearLayout rootView, View[] v) {
    this.rootView = rootView;
    avatar = (ImageView) v[0];
    heartAge = (TextView) v[1];
    tenYearRisk = (TextView) v[2];
    noCvdComingYear = (TextView) v[3];
    evaluateTime = (TextView) v[4];
    healthAnalyse = (TextView) v[5];
    evaluateSuggestion = (TextView) v[6];
    factorLayout = (LinearLayout) v[7];
    factorList = (RecyclerView) v[8];
    info = (ImageView) v[9];
    evaluateAgain = (MaterialButton) v[10];
    scrollView = (NestedScrollView) v[11];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCvdResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCvdResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // bind needs; parent still supplies layout parameters, and the view is added afterwards only
    // if asked.
    View root = inflater.inflate(LayoutIds.activity_cvd_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in field order; the first one missing is named in the exception. */
  @NonNull
  public static ActivityCvdResultBinding bind(@NonNull View rootView) {
    int[] ids = {ViewIds.avatar, ViewIds.heartAge, ViewIds.tenYearRisk, ViewIds.noCvdComingYear,
        ViewIds.evaluateTime, ViewIds.healthAnalyse, ViewIds.evaluateSuggestion, ViewIds.factorLayout,
        ViewIds.factorList, ViewIds.info, ViewIds.evaluateAgain, ViewIds.scrollView};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the full name of the id, in the form package:id/heartAge, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new ActivityCvdResultBinding((LinearLayout) rootView, views);
  }
}
