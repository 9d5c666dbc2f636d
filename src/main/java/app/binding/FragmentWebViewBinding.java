/*
 * Binds the web page fragment. bind finds an included app bar and the web view under the
 * LinearLayout root, wraps the app bar in its own AppBarBinding, and throws naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privabex.vip.webx.BaseWebView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for LayoutIds.fragment_web_view: the app bar over the page's WebView.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final BaseWebView webView;

  public FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception after the nested checks names the one that
    // was missing.
    int id = ViewIds.appBar;
    View appBar = ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
      id = ViewIds.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView != null) {
        // AppBarBinding.bind runs on the found app bar view; it throws in turn if that view lacks
        // one of its own children or is not a ConstraintLayout.
        return new FragmentWebViewBinding((LinearLayout) rootView, AppBarBinding.bind(appBar), webView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
