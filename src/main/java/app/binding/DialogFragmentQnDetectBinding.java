/*
 * Binds a dialog layout to typed fields: a close icon, a data section, a tip image and a tip
 * section, plus history, icon, name, subtitle and weight views. inflate builds the root from the
 * layout and always passes it to bind. bind looks up the nine children in a fixed order and throws
 * on the first absent one with its resource name. Otherwise it returns one binding whose fields
 * never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogFragmentQnDetectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ImageView gifTipImage;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitle1Text;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView weightText;

  public DialogFragmentQnDetectBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeImage, @NonNull LinearLayout dataLayout,
      @NonNull ImageView gifTipImage, @NonNull TextView historyText, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull TextView subtitle1Text,
      @NonNull LinearLayout tipLayout, @NonNull TextView weightText) {
    this.root = root;
    this.closeImage = closeImage;
    this.dataLayout = dataLayout;
    this.gifTipImage = gifTipImage;
    this.historyText = historyText;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.subtitle1Text = subtitle1Text;
    this.tipLayout = tipLayout;
    this.weightText = weightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentQnDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent or attachment, which leaves the root without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentQnDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. addView attaches afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_fragment_qn_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentQnDetectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, so when several views are missing the error names
    // the earliest. For example, with close present and dataLayout absent, the message names
    // dataLayout even if gifTip is absent too.
    missingId: {
      id = ViewIds.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = ViewIds.gifTip;
      ImageView gifTipImage = ViewBindings.findChildViewById(rootView, id);
      if (gifTipImage == null) {
        break missingId;
      }

      id = ViewIds.history;
      TextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.subtitle1;
      TextView subtitle1Text = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1Text == null) {
        break missingId;
      }

      id = ViewIds.tipLayout;
      // This lookup also throws ClassCastException if a view with this ID exists but is not a
      // LinearLayout.
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = ViewIds.weight;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      // Reachable only when none of the nine lookups returned null; the root must be a
      // ConstraintLayout.
      return new DialogFragmentQnDetectBinding((ConstraintLayout) rootView, closeImage, dataLayout,
          gifTipImage, historyText, iconImage, nameText, subtitle1Text, tipLayout, weightText);
    }
    // id still holds the failed lookup's ID, because every break comes right after that ID is
    // assigned and tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
