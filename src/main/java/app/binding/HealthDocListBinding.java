/*
 * Gives typed access to the health-doc list layout, whose one required child is a RecyclerView.
 * inflate builds the layout with a parent and hands the root to bind. bind throws naming the id
 * when the list is absent. getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HealthDocListBinding implements ViewBinding {
  public final LinearLayout root;

  public final RecyclerView healthDocList;

  public HealthDocListBinding(LinearLayout root, RecyclerView healthDocList) {
    this.root = root;
    this.healthDocList = healthDocList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static HealthDocListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is not attached during inflation, so the new root, not parent, is returned for
    // bind. attachToParent adds it afterwards and needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_health_doc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HealthDocListBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.rvHealthDoc;
      RecyclerView healthDocList = ViewBindings.findChildViewById(rootView, id);
      if (healthDocList == null) {
        break missingId;
      }

      return new HealthDocListBinding((LinearLayout) rootView, healthDocList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
