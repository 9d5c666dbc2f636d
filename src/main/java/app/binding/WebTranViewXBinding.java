/*
 * Binds the fragment_web_tran_view_x layout, which holds no WebView and no nested app bar binding.
 * The back image and title text are looked up directly, and the FrameLayout root also serves as
 * container. The three-argument inflate builds the layout, and bind resolves appBack before
 * appTitle.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WebTranViewXBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final FrameLayout container;

  public WebTranViewXBinding(@NonNull FrameLayout rootView, @NonNull ImageView appBack,
      @NonNull TextView appTitle, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.appTitle = appTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTranViewXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout itself; addView attaches it only when
    // requested.
    View root = inflater.inflate(LayoutIds.fragment_web_tran_view_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebTranViewXBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.appBack;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = ViewIds.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call, giving the same object for
      // rootView and container; a root that is not a FrameLayout fails at this first cast.
      FrameLayout container = (FrameLayout) rootView;

      return new WebTranViewXBinding((FrameLayout) rootView, appBack, appTitle, container);
    }
    // If appBack is missing, id still holds ViewIds.appBack and appTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
