/*
 * Binds the SOS contact dialog. inflate builds the layout without a parent, and bind finds five
 * children by id in a fixed order, throwing on the first one absent. The constructor then casts
 * them into the title, the two edit fields, and the cancel and confirm texts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.dialog_fragment_sos_set: the SOS contact's relation and phone. */
public final class DialogSosSetBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView title;
  public final EditText nameEdit;
  public final EditText phoneEdit;
  public final TextView cancel;
  public final TextView confirm;

  /**
   * views must follow the order of the ids in bind, so views[2] is the phone field; a different
   * order casts the wrong view.
   */
  private DialogSosSetBinding(LinearLayout root, View[] views) {
    this.root = root;
    this.title = (TextView) views[0];
    this.nameEdit = (EditText) views[1];
    this.phoneEdit = (EditText) views[2];
    this.cancel = (TextView) views[3];
    this.confirm = (TextView) views[4];
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogSosSetBinding bind(View view) {
    int[] ids = {ViewIds.title, ViewIds.nameEdit, ViewIds.phoneEdit, ViewIds.cancel, ViewIds.confirm};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogSosSetBinding((LinearLayout) view, views);
  }

  public static DialogSosSetBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_fragment_sos_set, null, false));
  }
}
