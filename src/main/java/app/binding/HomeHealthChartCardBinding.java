/*
 * Binds a home-screen health card holding an MPAndroidChart pie chart, two lists, a switch image
 * and two frame overlays. inflate builds the card from its layout, and bind resolves each child,
 * throwing a NullPointerException with the resource name of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.view_home_health_chart_card. */
public final class HomeHealthChartCardBinding implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * loadingLayout and progressLayout are both FrameLayouts and each cast checks type only, so the
   * two are told apart solely by their ids.
   */
  public final FrameLayout loadingLayout;
  /**
   * The cast to PieChart fails with ClassCastException if the view under that id is another chart
   * or view type.
   */
  public final PieChart pieChart;
  public final FrameLayout progressLayout;
  public final RecyclerView rvLevel;
  public final RecyclerView rvTitle;
  public final ImageView taskSwitch;

  public HomeHealthChartCardBinding(
      ConstraintLayout root,
      FrameLayout loadingLayout,
      PieChart pieChart,
      FrameLayout progressLayout,
      RecyclerView rvLevel,
      RecyclerView rvTitle,
      ImageView taskSwitch
  ) {
    this.root = root;
    this.loadingLayout = loadingLayout;
    this.pieChart = pieChart;
    this.progressLayout = progressLayout;
    this.rvLevel = rvLevel;
    this.rvTitle = rvTitle;
    this.taskSwitch = taskSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups search below view for loadingLayout, pieChart, progressLayout, rvLevel, rvTitle and
   * taskSwitch in that order; any null jumps to the throw with id still set to that child's id.
   */
  public static HomeHealthChartCardBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.loadingLayout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.pieChart;
      PieChart pieChart = (PieChart) ViewBindings.findChildViewById(view, id);
      if (pieChart == null) {
        break missingId;
      }

      id = ViewIds.progressLayout;
      FrameLayout progressLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.rvLevel;
      RecyclerView rvLevel = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvLevel == null) {
        break missingId;
      }

      id = ViewIds.rvTitle;
      RecyclerView rvTitle = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvTitle == null) {
        break missingId;
      }

      id = ViewIds.taskSwitch;
      ImageView taskSwitch = (ImageView) ViewBindings.findChildViewById(view, id);
      if (taskSwitch == null) {
        break missingId;
      }

      // Reached only when all six children were found; the root cast to ConstraintLayout is the
      // last check.
      return new HomeHealthChartCardBinding(
          (ConstraintLayout) view,
          loadingLayout,
          pieChart,
          progressLayout,
          rvLevel,
          rvTitle,
          taskSwitch
      );
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static HomeHealthChartCardBinding inflate(LayoutInflater layoutInflater,
      ViewGroup viewGroup, boolean attachToRoot) {
    // Inflates against viewGroup without attaching, so the parent's layout params apply;
    // attachToRoot true then adds the view and needs viewGroup to be non-null.
    View view_ = layoutInflater.inflate(LayoutIds.view_home_health_chart_card, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
