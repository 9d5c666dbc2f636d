/*
 * Binds the health library layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout. The one-argument inflate delegates to the three-argument one, which inflates
 * the layout and passes the result to bind. bind finds both children or throws, naming the one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding for the {@code activity_health_library} layout file.
 */
public final class HealthLibraryBinding implements ViewBinding {
  public final LinearLayout root;

  public final RecyclerView libraryList;

  public final SmartRefreshLayout refreshLayout;

  public HealthLibraryBinding(LinearLayout root, RecyclerView libraryList,
      SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.libraryList = libraryList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks up libraryList first and refreshLayout second. If libraryList is absent, the second
   * lookup never runs and the message names libraryList. findChildViewById searches the children
   * of the given view, so the root's own id is not matched.
   */
  @NonNull
  public static HealthLibraryBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.libraryList;
    RecyclerView libraryList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (libraryList != null) {
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
      if (refreshLayout != null) {
        return new HealthLibraryBinding((LinearLayout) view, libraryList, refreshLayout);
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Passes a null parent and no attach, so the root's XML layout attributes have no parent to
   * build LayoutParams from. Use the three-argument form when a container is known.
   */
  @NonNull
  public static HealthLibraryBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static HealthLibraryBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.activity_health_library, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
