/*
 * Binds the fragment_privacy_permission layout and exposes its five required children: two
 * LinearLayouts, two TextViews and a RecyclerView, all under a LinearLayout root. inflate creates
 * the tree without attaching it, adds it to parent on request, and calls bind. bind's nested
 * checks either build the holder from every child or throw for the first missing one. Instances
 * hold nothing but final view references set once in the constructor.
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

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code fragment_privacy_permission} layout file.
 */
public final class PrivacyPermissionFragmentBinding implements ViewBinding {
  public final LinearLayout root;

  public final LinearLayout agreementReadTip;

  public final LinearLayout dataShareSubtitle;

  public final TextView dataShareTitle;

  public final RecyclerView rvFamily;

  public final TextView systemPermission;

  /**
   * The constructor does no checking, so nulls passed directly are stored as is; bind passes only
   * views its lookups found.
   */
  public PrivacyPermissionFragmentBinding(LinearLayout root, LinearLayout agreementReadTip,
      LinearLayout dataShareSubtitle, TextView dataShareTitle, RecyclerView rvFamily,
      TextView systemPermission) {
    this.root = root;
    this.agreementReadTip = agreementReadTip;
    this.dataShareSubtitle = dataShareSubtitle;
    this.dataShareTitle = dataShareTitle;
    this.rvFamily = rvFamily;
    this.systemPermission = systemPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Checks run agreementReadTip, dataShareSubtitle, dataShareTitle, rvFamily, systemPermission.
   * If, say, the first three exist and rvFamily does not, the message names rvFamily and
   * systemPermission is never looked up.
   */
  @NonNull
  public static PrivacyPermissionFragmentBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.agreementReadTip;
    LinearLayout agreementReadTip = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (agreementReadTip != null) {
      id = ViewIds.dataShareSubtitle;
      LinearLayout dataShareSubtitle = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (dataShareSubtitle != null) {
        id = ViewIds.dataShareTitle;
        TextView dataShareTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (dataShareTitle != null) {
          id = ViewIds.rvFamily;
          RecyclerView rvFamily = (RecyclerView) ViewBindings.findChildViewById(view, id);
          if (rvFamily != null) {
            id = ViewIds.systemPermission;
            TextView systemPermission = (TextView) ViewBindings.findChildViewById(view, id);
            if (systemPermission != null) {
              return new PrivacyPermissionFragmentBinding((LinearLayout) view, agreementReadTip,
                  dataShareSubtitle, dataShareTitle, rvFamily, systemPermission);
            }
          }
        }
      }
    }
    // getResourceName converts the id to its package:type/entry name; it throws
    // Resources.NotFoundException if the id has no resource.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static PrivacyPermissionFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.fragment_privacy_permission, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
