/*
 * Gives typed access to the system-permission layout's RecyclerView and NestedScrollView under a
 * LinearLayout root. inflate builds the layout with a parent and hands the root to bind. bind
 * finds both children in order and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SystemPermissionBinding implements ViewBinding {
  public final LinearLayout root;

  /**
   * Filled from the constructor's permissionDescList parameter. bind finds it under
   * ViewIds.permissionDescRecyclerView.
   */
  public final RecyclerView permissionDescRecyclerView;

  public final NestedScrollView scrollView;

  public SystemPermissionBinding(LinearLayout root, RecyclerView permissionDescList,
                                 NestedScrollView scrollView) {
    this.root = root;
    this.permissionDescRecyclerView = permissionDescList;
    this.scrollView = scrollView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SystemPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new root instead of parent, which bind
    // requires. The root is added to parent afterwards only on request, and that step needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_system_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SystemPermissionBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.permissionDescRecyclerView;
      RecyclerView permissionDescList = ViewBindings.findChildViewById(rootView, id);
      if (permissionDescList == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new SystemPermissionBinding((LinearLayout) rootView, permissionDescList, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
