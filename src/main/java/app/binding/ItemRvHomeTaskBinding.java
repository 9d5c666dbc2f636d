/*
 * Binds one task row, a ConstraintLayout with an icon and two texts; bind finds them by id and
 * throws a NullPointerException naming the first id absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/** A view binding for R.layout.item_rv_home_task: one of today's tasks (root taskItemLayout). */
public final class ItemRvHomeTaskBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView icon;
  public final TextView reminderName;
  public final TextView reminderTime;

  private ItemRvHomeTaskBinding(ConstraintLayout root, ImageView icon, TextView reminderName, TextView reminderTime) {
    this.root = root;
    this.icon = icon;
    this.reminderName = reminderName;
    this.reminderTime = reminderTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ItemRvHomeTaskBinding bind(View view) {
    // Ids and fields differ in name and match by index in this array: taskIcon goes to icon,
    // taskTitle to reminderName, and taskTime to reminderTime.
    int[] ids = {ViewIds.taskIcon, ViewIds.taskTitle, ViewIds.taskTime};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // There is no inflate here; the caller passes a row that is already inflated, whose root must
    // be a ConstraintLayout.
    return new ItemRvHomeTaskBinding((ConstraintLayout) view, (ImageView) views[0], (TextView) views[1], (TextView) views[2]);
  }
}
