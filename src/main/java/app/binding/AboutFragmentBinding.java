/*
 * Wraps the fragment_about layout's root LinearLayout and its seven TextViews as typed final
 * fields, so callers need no repeated id lookups. inflate builds the layout and hands it to bind,
 * or a caller can run bind on a view already inflated from that layout. Both paths end in the
 * constructor, so every field is set once and is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dataSyncPrivacy;

  @NonNull
  public final TextView newVersionFlag;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView rateUs;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView versionInfo;

  public AboutFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView dataSyncPrivacy,
      @NonNull TextView newVersionFlag, @NonNull TextView privacy, @NonNull TextView protocol,
      @NonNull TextView rateUs, @NonNull TextView update, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.dataSyncPrivacy = dataSyncPrivacy;
    this.newVersionFlag = newVersionFlag;
    this.privacy = privacy;
    this.protocol = protocol;
    this.rateUs = rateUs;
    this.update = update;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that parent only supplies layout parameters for the root. The
    // addView below does the attaching, driven by the caller's flag.
    View root = inflater.inflate(LayoutIds.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null. Each step overwrites it just before searching.
    int id;
    missingId: {
      id = ViewIds.dataSyncPrivacy;
      TextView dataSyncPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dataSyncPrivacy == null) {
        break missingId;
      }

      id = ViewIds.newVersionFlag;
      TextView newVersionFlag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newVersionFlag == null) {
        break missingId;
      }

      id = ViewIds.privacy;
      TextView privacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = ViewIds.protocol;
      TextView protocol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = ViewIds.rateUs;
      TextView rateUs = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = ViewIds.update;
      TextView update = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = ViewIds.versionInfo;
      TextView versionInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. rootView is cast to LinearLayout, so a root
      // of another type fails here with ClassCastException.
      return new AboutFragmentBinding((LinearLayout) rootView, dataSyncPrivacy, newVersionFlag,
          privacy, protocol, rateUs, update, versionInfo);
    }
    // Lookups run in field order, so only the first missing view is named. For example, if privacy
    // and update are both absent, the message carries the resource name of privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
