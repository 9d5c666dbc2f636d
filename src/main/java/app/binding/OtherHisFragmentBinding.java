/*
 * Binds the fragment_other_his layout, a LinearLayout holding a MaterialButton, a RecyclerView and
 * a TextView. Its single inflate always inflates unattached, optionally adds the view to parent,
 * and passes it to bind. bind fills the fields or throws for the first child not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code fragment_other_his} layout file.
 */
public final class OtherHisFragmentBinding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton commitButton;

  public final RecyclerView otherHisRecyclerView;

  public final TextView tipTitle;

  public OtherHisFragmentBinding(LinearLayout root, MaterialButton commitButton,
      RecyclerView otherHisRecyclerView, TextView tipTitle) {
    this.root = root;
    this.commitButton = commitButton;
    this.otherHisRecyclerView = otherHisRecyclerView;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Resolves commit, otherHisRecyclerView and tipTitle in that order; the commit id fills
   * commitButton. The first null skips the remaining lookups, so only one missing id is reported
   * per call, even when several are absent.
   */
  @NonNull
  public static OtherHisFragmentBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.commit;
    MaterialButton commitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
    if (commitButton != null) {
      id = ViewIds.otherHisRecyclerView;
      RecyclerView otherHisRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (otherHisRecyclerView != null) {
        id = ViewIds.tipTitle;
        TextView tipTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (tipTitle != null) {
          return new OtherHisFragmentBinding((LinearLayout) view, commitButton,
              otherHisRecyclerView, tipTitle);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static OtherHisFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.fragment_other_his, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
