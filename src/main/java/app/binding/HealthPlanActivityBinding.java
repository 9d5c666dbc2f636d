/*
 * Binds the health plan layout's TabLayout and ViewPager2 under a LinearLayout root. inflate
 * builds the view tree from the layout resource and hands it to bind. bind checks each required
 * child in turn and wraps the children in a holder of final references. getRoot returns that same
 * root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code activity_health_plan} layout file.
 */
public final class HealthPlanActivityBinding implements ViewBinding {
  public final LinearLayout root;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public HealthPlanActivityBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
    this.root = root;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Children are resolved by healthPlanTabLayout, then healthPlanVp, and stored as tabLayout and
   * viewPager. Example: if the tab layout exists but the pager does not, the message names
   * healthPlanVp.
   */
  @NonNull
  public static HealthPlanActivityBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.healthPlanTabLayout;
    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
    if (tabLayout != null) {
      id = ViewIds.healthPlanVp;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (viewPager != null) {
        return new HealthPlanActivityBinding((LinearLayout) view, tabLayout, viewPager);
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static HealthPlanActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true, the view is added with
   * parent.addView, so parent must then be non-null. bind runs after the add, so a missing child
   * throws with the view already in parent.
   */
  @NonNull
  public static HealthPlanActivityBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.activity_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
