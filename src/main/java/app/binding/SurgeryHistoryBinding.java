/*
 * Binds the surgery history screen: two RecyclerViews, two buttons, a subtitle with its tip, and
 * an empty-state text under a LinearLayout root. inflate inflates unattached, optionally adds the
 * root to parent, and passes it to bind. bind finds the seven children by id in a fixed order. It
 * either returns a binding with every field set or throws with the first missing id's resource
 * name.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SurgeryHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton addOtherRisk;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final MaterialButton save;

  /**
   * Filled from the constructor parameter selectSurgeryList; the field name matches the view id
   * rather than the parameter.
   */
  @NonNull
  public final RecyclerView selectSurgeryRecyclerView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleTip;

  /**
   * Filled from the constructor parameter surgeryList; it is a separate list from
   * selectSurgeryRecyclerView.
   */
  @NonNull
  public final RecyclerView surgeryRecyclerView;

  /**
   * The two RecyclerView parameters are both RecyclerView, so swapping them in a call would
   * compile yet bind each list to the other's field. Order is selectSurgeryList before
   * surgeryList.
   */
  public SurgeryHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addOtherRisk, @NonNull TextView emptyTip,
      @NonNull MaterialButton save, @NonNull RecyclerView selectSurgeryList,
      @NonNull TextView subTitle, @NonNull TextView subTitleTip,
      @NonNull RecyclerView surgeryList) {
    this.rootView = rootView;
    this.addOtherRisk = addOtherRisk;
    this.emptyTip = emptyTip;
    this.save = save;
    this.selectSurgeryRecyclerView = selectSurgeryList;
    this.subTitle = subTitle;
    this.subTitleTip = subTitleTip;
    this.surgeryRecyclerView = surgeryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurgeryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_surgery_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurgeryHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. A break therefore names the first absent view in the order
    // addOtherRisk, emptyTip, save, selectSurgeryRecyclerView, subTitle, subTitleTip,
    // surgeryRecyclerView.
    missingId: {
      id = ViewIds.addOtherRisk;
      MaterialButton addOtherRisk = ViewBindings.findChildViewById(rootView, id);
      if (addOtherRisk == null) {
        break missingId;
      }

      id = ViewIds.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = ViewIds.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The local selectSurgeryList is bound from the id selectSurgeryRecyclerView, so the error
      // names the id, not the local.
      id = ViewIds.selectSurgeryRecyclerView;
      RecyclerView selectSurgeryList = ViewBindings.findChildViewById(rootView, id);
      if (selectSurgeryList == null) {
        break missingId;
      }

      id = ViewIds.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.subTitleTip;
      TextView subTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTip == null) {
        break missingId;
      }

      id = ViewIds.surgeryRecyclerView;
      // As with the list above, the local surgeryList comes from the id surgeryRecyclerView.
      RecyclerView surgeryList = ViewBindings.findChildViewById(rootView, id);
      if (surgeryList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a wrong root
      // type surfaces as ClassCastException here.
      return new SurgeryHistoryBinding((LinearLayout) rootView, addOtherRisk, emptyTip, save,
          selectSurgeryList, subTitle, subTitleTip, surgeryList);
    }
    // Reached only through a break, since the block above always returns or breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
