/*
 * Binds a home-screen task card, made up of a title, a switch image, a task list and a tip label,
 * resolved under a ConstraintLayout root that inflate produces from the task card layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.view_home_task_card. */
public final class HomeTaskCardBinding implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * A separate label from rvTask; bind requires both to exist regardless of which one is shown.
   */
  public final TextView noContentTip;
  public final RecyclerView rvTask;
  public final ImageView taskSwitch;
  public final TextView taskTitle;

  public HomeTaskCardBinding(
      ConstraintLayout root,
      TextView noContentTip,
      RecyclerView rvTask,
      ImageView taskSwitch,
      TextView taskTitle
  ) {
    this.root = root;
    this.noContentTip = noContentTip;
    this.rvTask = rvTask;
    this.taskSwitch = taskSwitch;
    this.taskTitle = taskTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Four required lookups run in the order noContentTip, rvTask, taskSwitch, taskTitle; if only
   * taskTitle is missing, the first three succeed and the message names taskTitle.
   */
  public static HomeTaskCardBinding bind(View view) {
    int id;

    missingId: {
      id = ViewIds.noContentTip;
      TextView noContentTip = (TextView) ViewBindings.findChildViewById(view, id);
      if (noContentTip == null) {
        break missingId;
      }

      id = ViewIds.rvTask;
      RecyclerView rvTask = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (rvTask == null) {
        break missingId;
      }

      id = ViewIds.taskSwitch;
      ImageView taskSwitch = (ImageView) ViewBindings.findChildViewById(view, id);
      if (taskSwitch == null) {
        break missingId;
      }

      id = ViewIds.taskTitle;
      TextView taskTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after every child was found.
      return new HomeTaskCardBinding(
          (ConstraintLayout) view,
          noContentTip,
          rvTask,
          taskSwitch,
          taskTitle
      );
    }
    // The message joins a fixed prefix with the resource name that getResourceName looks up for
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static HomeTaskCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
      boolean attachToRoot) {
    // false keeps the inflater from attaching; the explicit addView below attaches only when
    // attachToRoot is true, and a null viewGroup with true fails there.
    View view_ = layoutInflater.inflate(LayoutIds.view_home_task_card, viewGroup, false);
    if (attachToRoot) {
      viewGroup.addView(view_);
    }
    return bind(view_);
  }

}
