/*
 * Collects the four required children of the fragment_device_bound layout behind one holder.
 * inflate produces the tree, and bind resolves emptyTip, rvBound, scanBle and scanCode in that
 * order, throwing on the first one absent. An instance is therefore created from bind only when
 * every child was found.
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

/** View binding for layout {@code fragment_device_bound}. */
public final class DeviceBoundBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView emptyText;

  public final RecyclerView rvBound;

  public final MaterialButton scanBleButton;

  public final MaterialButton scanCodeButton;

  /**
   * The list arrives as boundList but is stored in the field rvBound, matching the view's ID name
   * rather than the parameter name.
   */
  public DeviceBoundBinding(LinearLayout root, TextView emptyText, RecyclerView boundList,
      MaterialButton scanBleButton, MaterialButton scanCodeButton) {
    this.root = root;
    this.emptyText = emptyText;
    this.rvBound = boundList;
    this.scanBleButton = scanBleButton;
    this.scanCodeButton = scanCodeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DeviceBoundBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always called with attachToParent false, so parent only supplies layout
    // params; the explicit addView then attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_device_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceBoundBinding bind(View rootView) {
    // Assigned before each lookup. For example, if rvBound exists but scanBle does not, the block
    // breaks with id equal to ViewIds.scanBle, and the message names that resource.
    int id;
    missingId: {
      id = ViewIds.emptyTip;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.rvBound;
      RecyclerView boundList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (boundList == null) {
        break missingId;
      }

      id = ViewIds.scanBle;
      MaterialButton scanBleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (scanBleButton == null) {
        break missingId;
      }

      id = ViewIds.scanCode;
      MaterialButton scanCodeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (scanCodeButton == null) {
        break missingId;
      }

      return new DeviceBoundBinding((LinearLayout) rootView, emptyText, boundList, scanBleButton,
          scanCodeButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
