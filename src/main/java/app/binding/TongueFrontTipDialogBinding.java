/*
 * Binds the tongue front tip dialog layout, whose LinearLayout root holds ten required children:
 * six TextViews, three ImageViews and a MaterialButton. Both inflate overloads end in the
 * three-argument one, which inflates, optionally attaches, then calls bind. bind walks the ten
 * lookups as a nested chain and returns a holder only when every one succeeds. Otherwise it throws
 * a NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * A view binding for the {@code dialog_fragment_tongue_front_tip} layout file.
 */
public final class TongueFrontTipDialogBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView closeImage;

  public final TextView pre;

  public final TextView pre1;

  public final TextView pre2;

  public final TextView pre3;

  public final ImageView preImg;

  public final MaterialButton startButton;

  public final TextView subtitle1;

  public final TextView title;

  public final ImageView tongueSampleImage;

  /**
   * Parameters follow bind's lookup order. Swapping two TextView arguments still compiles but
   * wires the wrong views, since six of them share that type.
   */
  public TongueFrontTipDialogBinding(LinearLayout root, ImageView closeImage, TextView pre,
      TextView pre1, TextView pre2, TextView pre3, ImageView preImg, MaterialButton startButton,
      TextView subtitle1, TextView title, ImageView tongueSampleImage) {
    this.root = root;
    this.closeImage = closeImage;
    this.pre = pre;
    this.pre1 = pre1;
    this.pre2 = pre2;
    this.pre3 = pre3;
    this.preImg = preImg;
    this.startButton = startButton;
    this.subtitle1 = subtitle1;
    this.title = title;
    this.tongueSampleImage = tongueSampleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The chain checks close, pre, pre1, pre2, pre3, preImg, start, subtitle1, title,
   * tongueSampleImg. Example: if pre2 is missing, pre and pre1 are found, the pre2 lookup returns
   * null, and the method falls straight to the throw with pre2 in the message; the later six ids
   * are never searched. Adding a child means adding a nesting level that sets id before its
   * lookup.
   */
  @NonNull
  public static TongueFrontTipDialogBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported when that view is missing
    int id = ViewIds.close;
    ImageView closeImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (closeImage != null) {
      id = ViewIds.pre;
      TextView pre = (TextView) ViewBindings.findChildViewById(view, id);
      if (pre != null) {
        id = ViewIds.pre1;
        TextView pre1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (pre1 != null) {
          id = ViewIds.pre2;
          TextView pre2 = (TextView) ViewBindings.findChildViewById(view, id);
          if (pre2 != null) {
            id = ViewIds.pre3;
            TextView pre3 = (TextView) ViewBindings.findChildViewById(view, id);
            if (pre3 != null) {
              id = ViewIds.preImg;
              ImageView preImg = (ImageView) ViewBindings.findChildViewById(view, id);
              if (preImg != null) {
                id = ViewIds.start;
                MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (startButton != null) {
                  id = ViewIds.subtitle1;
                  TextView subtitle1 = (TextView) ViewBindings.findChildViewById(view, id);
                  if (subtitle1 != null) {
                    id = ViewIds.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                      id = ViewIds.tongueSampleImg;
                      ImageView tongueSampleImage = (ImageView) ViewBindings.findChildViewById(view, id);
                      if (tongueSampleImage != null) {
                        return new TongueFrontTipDialogBinding((LinearLayout) view, closeImage, pre,
                            pre1, pre2, pre3, preImg, startButton, subtitle1, title,
                            tongueSampleImage);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only from a failed lookup, since every success path returns inside the nesting.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static TongueFrontTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * The inflater gets false for attach, so parent supplies only LayoutParams. If attachToParent is
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static TongueFrontTipDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = layoutInflater.inflate(LayoutIds.dialog_fragment_tongue_front_tip, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
