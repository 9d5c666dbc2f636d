/*
 * Binds a dot item, an image and a title under a LinearLayout root. It has no inflate method, so
 * callers inflate the layout themselves and pass its root to bind. bind either returns both views
 * or throws, naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ViewIds;

public final class DotItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView dotImg;

  @NonNull
  public final TextView title;

  public DotItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView dotImg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dotImg = dotImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the layout's LinearLayout root; the cast in the return enforces this after
   * both lookups succeed.
   */
  @NonNull
  public static DotItemBinding bind(@NonNull View rootView) {
    int id;
    // dotImg is looked up before title, so a view lacking both reports dotImg.
    missingId: {
      id = ViewIds.dotImg;
      ShapeableImageView dotImg = ViewBindings.findChildViewById(rootView, id);
      if (dotImg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DotItemBinding((LinearLayout) rootView, dotImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
