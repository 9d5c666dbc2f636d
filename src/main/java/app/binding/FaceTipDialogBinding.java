/*
 * Gives typed access to the face-tip dialog's views. Both inflate methods build the layout and
 * hand its root to bind. bind looks up nine child views in a fixed order and throws on the first
 * one missing, so a returned binding never holds a null view. getRoot returns the root, which bind
 * casts to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FaceTipDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView closeImage;

  public final TextView preText;

  public final TextView pre1Text;

  public final TextView pre2Text;

  public final ImageView preImage;

  public final MaterialButton startButton;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ImageView tongueSampleImage;

  public FaceTipDialogBinding(LinearLayout root, ImageView closeImage, TextView preText,
                              TextView pre1Text, TextView pre2Text, ImageView preImage,
                              MaterialButton startButton, TextView subtitleText, TextView titleText,
                              ImageView tongueSampleImage) {
    this.root = root;
    this.closeImage = closeImage;
    this.preText = preText;
    this.pre1Text = pre1Text;
    this.pre2Text = pre2Text;
    this.preImage = preImage;
    this.startButton = startButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.tongueSampleImage = tongueSampleImage;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent. The root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  public static FaceTipDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaceTipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the new root, which bind
    // needs, while parent still supplies its layout params. When attachToParent is true, addView
    // is called by hand, so parent must be non-null in that case.
    View root = inflater.inflate(LayoutIds.dialog_fragment_face_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next one runs. The order only decides which id is reported
   * when several are absent: a layout lacking both pre1 and title reports pre1.
   */
  public static FaceTipDialogBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ViewIds.pre;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = ViewIds.pre1;
      TextView pre1Text = ViewBindings.findChildViewById(rootView, id);
      if (pre1Text == null) {
        break missingId;
      }

      id = ViewIds.pre2;
      TextView pre2Text = ViewBindings.findChildViewById(rootView, id);
      if (pre2Text == null) {
        break missingId;
      }

      id = ViewIds.preImg;
      ImageView preImage = ViewBindings.findChildViewById(rootView, id);
      if (preImage == null) {
        break missingId;
      }

      id = ViewIds.start;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = ViewIds.subtitle1;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tongueSampleImg;
      ImageView tongueSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (tongueSampleImage == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. Any other root type raises
      // ClassCastException here, after all nine children were already found.
      return new FaceTipDialogBinding((LinearLayout) rootView, closeImage, preText, pre1Text,
          pre2Text, preImage, startButton, subtitleText, titleText, tongueSampleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
