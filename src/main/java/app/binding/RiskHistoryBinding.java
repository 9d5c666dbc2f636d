/*
 * Gives typed access to the fragment_risk_his layout: an empty tip, two RecyclerViews and two
 * buttons. inflate creates the tree and passes its root to bind, which resolves emptyTip, other,
 * rvAll, rvSelect and save in that order. The first absent view aborts binding with a
 * NullPointerException naming its resource, so a holder returned by bind is always complete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/** View binding for layout {@code fragment_risk_his}. */
public final class RiskHistoryBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView emptyTip;

  public final MaterialButton otherButton;

  public final RecyclerView rvAll;

  public final RecyclerView rvSelect;

  public final MaterialButton saveButton;

  /**
   * The two lists arrive as allList and selectList but are stored as rvAll and rvSelect, so
   * argument position, not name, decides which list lands in which field.
   */
  public RiskHistoryBinding(LinearLayout root, TextView emptyTip, MaterialButton otherButton,
      RecyclerView allList, RecyclerView selectList, MaterialButton saveButton) {
    this.root = root;
    this.emptyTip = emptyTip;
    this.otherButton = otherButton;
    this.rvAll = allList;
    this.rvSelect = selectList;
    this.saveButton = saveButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static RiskHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here; attachment happens on the
    // next lines and requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_risk_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RiskHistoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.emptyTip;
      TextView emptyTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = ViewIds.other;
      MaterialButton otherButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = ViewIds.rvAll;
      RecyclerView allList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (allList == null) {
        break missingId;
      }

      id = ViewIds.rvSelect;
      RecyclerView selectList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      // Last lookup: the labeled block reaches the return, skipping the throw, only after save is
      // found.
      id = ViewIds.save;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new RiskHistoryBinding((LinearLayout) rootView, emptyTip, otherButton, allList,
          selectList, saveButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
