/*
 * Gives typed access to the health-plan layout's list, no-data text and SmartRefreshLayout under a
 * FrameLayout root. inflate builds the layout with a parent and passes its root to bind. bind
 * finds the three views in order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HealthPlanBinding implements ViewBinding {
  public final FrameLayout root;

  public final RecyclerView healthPlanList;

  public final TextView noDataText;

  public final SmartRefreshLayout refreshLayout;

  public HealthPlanBinding(FrameLayout root, RecyclerView healthPlanList, TextView noDataText,
                           SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.healthPlanList = healthPlanList;
    this.noDataText = noDataText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static HealthPlanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflated root as the return value so bind can use it, while parent
    // supplies layout params. The manual addView runs only when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds.fragment_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HealthPlanBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.healthPlanList;
      RecyclerView healthPlanList = ViewBindings.findChildViewById(rootView, id);
      if (healthPlanList == null) {
        break missingId;
      }

      id = ViewIds.noDataTip;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout. Since every lookup is already
      // done, a wrong root type throws ClassCastException rather than the missing-view error.
      return new HealthPlanBinding((FrameLayout) rootView, healthPlanList, noDataText, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
