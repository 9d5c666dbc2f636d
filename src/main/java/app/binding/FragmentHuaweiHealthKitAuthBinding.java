/*
 * Binds the authorization screen's layout, turning two buttons, two description texts and a
 * RecyclerView for a scope list into typed fields. inflate creates the root from the layout and
 * passes it to bind. bind resolves the five children in a fixed order; if any is missing, it
 * throws naming the first one before any binding exists.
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

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentHuaweiHealthKitAuthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton cancelAuthorizeButton;

  @NonNull
  public final TextView checkDescText;

  @NonNull
  public final MaterialButton commitButton;

  @NonNull
  public final TextView dataDescText;

  @NonNull
  public final RecyclerView scopeListView;

  public FragmentHuaweiHealthKitAuthBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton cancelAuthorizeButton, @NonNull TextView checkDescText,
      @NonNull MaterialButton commitButton, @NonNull TextView dataDescText,
      @NonNull RecyclerView scopeListView) {
    this.root = root;
    this.cancelAuthorizeButton = cancelAuthorizeButton;
    this.checkDescText = checkDescText;
    this.commitButton = commitButton;
    this.dataDescText = dataDescText;
    this.scopeListView = scopeListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHuaweiHealthKitAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root the parent's layout
    // parameters but leaves attaching to addView. That call throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutIds.fragment_huawei_health_kit_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHuaweiHealthKitAuthBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block. cancelAuthorize is checked first, so if it and
    // commit are both absent the message names cancelAuthorize.
    missingId: {
      id = ViewIds.cancelAuthorize;
      MaterialButton cancelAuthorizeButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAuthorizeButton == null) {
        break missingId;
      }

      id = ViewIds.checkDesc;
      TextView checkDescText = ViewBindings.findChildViewById(rootView, id);
      if (checkDescText == null) {
        break missingId;
      }

      id = ViewIds.commit;
      MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = ViewIds.dataDesc;
      TextView dataDescText = ViewBindings.findChildViewById(rootView, id);
      if (dataDescText == null) {
        break missingId;
      }

      id = ViewIds.scopeList;
      // Only the RecyclerView itself is bound; no adapter is set here, so the list shows nothing
      // until the caller attaches one.
      RecyclerView scopeListView = ViewBindings.findChildViewById(rootView, id);
      if (scopeListView == null) {
        break missingId;
      }

      // Built only when all five lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentHuaweiHealthKitAuthBinding((LinearLayout) rootView,
          cancelAuthorizeButton, checkDescText, commitButton, dataDescText, scopeListView);
    }
    // id is the ID of whichever lookup failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
