/*
 * Binds the fragment_relate_sum layout: a LinearLayout root, two MaterialButtons, an app bar, an
 * avatar image, three TextViews, a nested LinearLayout and a RecyclerView. inflate builds the tree
 * and calls bind, which resolves each child by id in declaration order. For the app bar, bind
 * wraps the found view in an AppBarBinding so its contents are reached through the appBar field.
 * Construction happens only after every lookup succeeds; otherwise the first absent id is reported
 * in a NullPointerException.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelateSumFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton addFamily;

  @NonNull
  public final MaterialButton addFamilyScan;

  /**
   * A nested binding rather than a view, built from the view found at ViewIds.appBar.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final ShapeableImageView mainAvatar;

  @NonNull
  public final TextView mainFlag;

  @NonNull
  public final TextView mainName;

  @NonNull
  public final TextView mainSwitch;

  @NonNull
  public final LinearLayout noFamilyLayout;

  @NonNull
  public final RecyclerView rvFamily;

  public RelateSumFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addFamily, @NonNull MaterialButton addFamilyScan,
      @NonNull AppBarBinding appBar, @NonNull ShapeableImageView mainAvatar,
      @NonNull TextView mainFlag, @NonNull TextView mainName, @NonNull TextView mainSwitch,
      @NonNull LinearLayout noFamilyLayout, @NonNull RecyclerView rvFamily) {
    this.rootView = rootView;
    this.addFamily = addFamily;
    this.addFamilyScan = addFamilyScan;
    this.appBar = appBar;
    this.mainAvatar = mainAvatar;
    this.mainFlag = mainFlag;
    this.mainName = mainName;
    this.mainSwitch = mainSwitch;
    this.noFamilyLayout = noFamilyLayout;
    this.rvFamily = rvFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateSumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so that parent contributes layout parameters. addView attaches the root
    // only on request.
    View root = inflater.inflate(LayoutIds.fragment_relate_sum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateSumFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the message after the block names the failing
    // view.
    int id;
    missingId: {
      id = ViewIds.addFamily;
      MaterialButton addFamily = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addFamily == null) {
        break missingId;
      }

      id = ViewIds.addFamilyScan;
      MaterialButton addFamilyScan = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addFamilyScan == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      // Found as a plain View with no cast, since only its presence is checked here. Its contents
      // are resolved by AppBarBinding.bind.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Called only after appBar was found non-null. An exception thrown inside this call does not
      // pass through the missingId break, so its message does not come from the lines after this
      // block.
      AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

      id = ViewIds.mainAvatar;
      ShapeableImageView mainAvatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainAvatar == null) {
        break missingId;
      }

      id = ViewIds.mainFlag;
      TextView mainFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainFlag == null) {
        break missingId;
      }

      id = ViewIds.mainName;
      TextView mainName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainName == null) {
        break missingId;
      }

      id = ViewIds.mainSwitch;
      TextView mainSwitch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainSwitch == null) {
        break missingId;
      }

      id = ViewIds.noFamilyLayout;
      LinearLayout noFamilyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noFamilyLayout == null) {
        break missingId;
      }

      id = ViewIds.rvFamily;
      RecyclerView rvFamily = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFamily == null) {
        break missingId;
      }

      // All nine children were found by this point. The root cast to LinearLayout is the last
      // check that can fail.
      return new RelateSumFragmentBinding((LinearLayout) rootView, addFamily, addFamilyScan,
          binding_appBar, mainAvatar, mainFlag, mainName, mainSwitch, noFamilyLayout, rvFamily);
    }
    // Example: if addFamily and addFamilyScan exist but no view has ViewIds.appBar, id still
    // equals that id and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
