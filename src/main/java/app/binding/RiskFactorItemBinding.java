/*
 * Wraps a risk factor item view: a ConstraintLayout holding two TextViews, a ShapeableImageView
 * and a MaterialSwitch. bind is the only factory here. It takes an already inflated view, resolves
 * each required child under it in a fixed order, and returns a holder of final references. When a
 * child is missing, it throws and names the first one it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.res.ViewIds;

/**
 * A view binding for a risk factor item layout.
 */
public final class RiskFactorItemBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView riskDesc;

  public final ShapeableImageView riskFactorIcon;

  public final MaterialSwitch riskFactorSwitch;

  public final TextView riskTitle;

  public RiskFactorItemBinding(ConstraintLayout root, TextView riskDesc,
      ShapeableImageView riskFactorIcon, MaterialSwitch riskFactorSwitch, TextView riskTitle) {
    this.root = root;
    this.riskDesc = riskDesc;
    this.riskFactorIcon = riskFactorIcon;
    this.riskFactorSwitch = riskFactorSwitch;
    this.riskTitle = riskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Looks up riskDesc, riskFactorIcon, riskFactorSwitch, then riskTitle. Example: if only
   * riskTitle is missing, the first three casts succeed and the message names riskTitle. The view
   * itself is cast to ConstraintLayout, so a root of another class throws ClassCastException even
   * when all four children are found.
   */
  @NonNull
  public static RiskFactorItemBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.riskDesc;
    TextView riskDesc = (TextView) ViewBindings.findChildViewById(view, id);
    if (riskDesc != null) {
      id = ViewIds.riskFactorIcon;
      ShapeableImageView riskFactorIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
      if (riskFactorIcon != null) {
        id = ViewIds.riskFactorSwitch;
        MaterialSwitch riskFactorSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, id);
        if (riskFactorSwitch != null) {
          id = ViewIds.riskTitle;
          TextView riskTitle = (TextView) ViewBindings.findChildViewById(view, id);
          if (riskTitle != null) {
            return new RiskFactorItemBinding((ConstraintLayout) view, riskDesc, riskFactorIcon,
                riskFactorSwitch, riskTitle);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
