/*
 * Wraps a dialog layout whose root view is itself the list, so bind does no child lookup and
 * checks nothing for absence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/** A view binding for R.layout.dialog_fragment_list, whose root is the list rvDialogList. */
public final class DialogListBinding implements ViewBinding {
  public final RecyclerView root;
  public final RecyclerView rvDialogList;

  private DialogListBinding(RecyclerView root) {
    this.root = root;
    // Both fields point to the same RecyclerView; a layout whose root is not a RecyclerView fails
    // at the cast in bind.
    this.rvDialogList = root;
  }

  @Override
  public RecyclerView getRoot() {
    return root;
  }

  public static DialogListBinding bind(View view) {
    return new DialogListBinding((RecyclerView) view);
  }

  public static DialogListBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_fragment_list, null, false));
  }
}
