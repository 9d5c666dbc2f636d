/*
 * Binds the fragment_web_tran_view layout: a FrameLayout root that also serves as container, an
 * included app bar wrapped as titleBar, and a WebView. bind finds the app bar first and then the
 * WebView, and passes the root for both the rootView and container slots.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WebTranViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarBinding titleBar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView webView;

  /**
   * This constructor takes webView before container, not in field order, so callers must follow
   * the order of this signature.
   */
  public WebTranViewBinding(@NonNull FrameLayout rootView, @NonNull AppBarBinding titleBar,
      @NonNull WebView webView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTranViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_web_tran_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebTranViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error thrown below.
    int id;
    missingId: {
      id = ViewIds.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar's own children are resolved inside this call, and its failures
      // propagate from here.
      AppBarBinding titleBar = AppBarBinding.bind(appBar);

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout, not a looked-up child, so container and
      // rootView are always the same object.
      FrameLayout container = (FrameLayout) rootView;

      return new WebTranViewBinding(container, titleBar, webView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
