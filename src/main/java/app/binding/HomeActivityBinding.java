/*
 * Binds the home layout: a FrameLayout root with a TabLayout, a ViewPager2 and a TextView. inflate
 * turns the layout resource into views, and bind resolves the three children in a fixed order.
 * bind returns a holder whose public final fields give direct access, or throws a
 * NullPointerException naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code activity_home} layout file.
 */
public final class HomeActivityBinding implements ViewBinding {
  public final FrameLayout root;

  public final TabLayout homeTabLayout;

  public final ViewPager2 homeViewPager;

  public final TextView measureText;

  public HomeActivityBinding(FrameLayout root, TabLayout homeTabLayout, ViewPager2 homeViewPager,
      TextView measureText) {
    this.root = root;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.measureText = measureText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The order is homeTabLayout, homeVp, measure. Example: a layout holding the tab layout and the
   * pager but no measure view reaches the throw with the id of measure, so that name appears in
   * the message. Each result is cast to its field type, so a view with the right id but another
   * class throws ClassCastException instead.
   */
  @NonNull
  public static HomeActivityBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.homeTabLayout;
    TabLayout homeTabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
    if (homeTabLayout != null) {
      id = ViewIds.homeVp;
      ViewPager2 homeViewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (homeViewPager != null) {
        id = ViewIds.measure;
        TextView measureText = (TextView) ViewBindings.findChildViewById(view, id);
        if (measureText != null) {
          return new HomeActivityBinding((FrameLayout) view, homeTabLayout, homeViewPager,
              measureText);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
