/*
 * Holds the views of the home fragment layout, whose root is a SwipeRefreshLayout. inflate creates
 * the layout and passes it to bind. bind looks up twenty-one children by id in field order and
 * throws a NullPointerException naming the first id it cannot find. The swipeRefreshLayout field
 * is never looked up: bind fills it with the root view cast, so rootView and swipeRefreshLayout
 * refer to the same object. Every field is final and set once, so a binding is tied to one
 * inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.privabex.vip.view.HomeHealthCard;
import com.privabex.vip.view.HomeTaskCard;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView alertDate;

  @NonNull
  public final ImageView alertDot;

  @NonNull
  public final ImageView alertIcon;

  /**
   * alertLayout is a CardView, but the other alert fields are found on their own by id, so bind
   * does not check that they sit inside it.
   */
  @NonNull
  public final CardView alertLayout;

  @NonNull
  public final ImageView alertList;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final HomeHealthCard chartCard;

  @NonNull
  public final ImageView fakeAlert;

  @NonNull
  public final ImageView fakeEntrance;

  @NonNull
  public final ImageView fakeHealthCard;

  @NonNull
  public final LinearLayout fakeLayout;

  @NonNull
  public final ShapeableImageView familyAvatar;

  @NonNull
  public final TextView familyTip;

  @NonNull
  public final LinearLayout familyTipLayout;

  @NonNull
  public final FrameLayout homeWebViewContainer;

  @NonNull
  public final ImageView msg;

  @NonNull
  public final TextView msgCount;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Same object as rootView; bind fills it with the root cast rather than a lookup, so no id check
   * guards it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvEntrance;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final HomeTaskCard taskCard;

  /**
   * Takes both rootView and swipeRefreshLayout; bind passes the same root for the two.
   */
  public HomeFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView alertDate,
      @NonNull ImageView alertDot, @NonNull ImageView alertIcon, @NonNull CardView alertLayout,
      @NonNull ImageView alertList, @NonNull TextView alertTitle,
      @NonNull HomeHealthCard chartCard, @NonNull ImageView fakeAlert,
      @NonNull ImageView fakeEntrance, @NonNull ImageView fakeHealthCard,
      @NonNull LinearLayout fakeLayout, @NonNull ShapeableImageView familyAvatar,
      @NonNull TextView familyTip, @NonNull LinearLayout familyTipLayout,
      @NonNull FrameLayout homeWebViewContainer, @NonNull ImageView msg,
      @NonNull TextView msgCount, @NonNull NestedScrollView nestedScrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView rvEntrance,
      @NonNull ImageView scan, @NonNull HomeTaskCard taskCard) {
    this.rootView = rootView;
    this.alertDate = alertDate;
    this.alertDot = alertDot;
    this.alertIcon = alertIcon;
    this.alertLayout = alertLayout;
    this.alertList = alertList;
    this.alertTitle = alertTitle;
    this.chartCard = chartCard;
    this.fakeAlert = fakeAlert;
    this.fakeEntrance = fakeEntrance;
    this.fakeHealthCard = fakeHealthCard;
    this.fakeLayout = fakeLayout;
    this.familyAvatar = familyAvatar;
    this.familyTip = familyTip;
    this.familyTipLayout = familyTipLayout;
    this.homeWebViewContainer = homeWebViewContainer;
    this.msg = msg;
    this.msgCount = msgCount;
    this.nestedScrollView = nestedScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.rvEntrance = rvEntrance;
    this.scan = scan;
    // The fields are final, so this binding keeps pointing at these views; after the layout is
    // inflated again, a new bind call is needed.
    this.taskCard = taskCard;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned view; the optional addView below
    // is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after any break it still names the failed view. For
    // example, if alertDate through alertTitle are found but chartCard is absent, the message
    // carries chartCard's resource name.
    int id;
    missingId: {
      id = ViewIds.alertDate;
      // findChildViewById searches only the root's descendants, so these ids must sit below the
      // SwipeRefreshLayout, not on it.
      TextView alertDate = ViewBindings.findChildViewById(rootView, id);
      if (alertDate == null) {
        break missingId;
      }

      id = ViewIds.alertDot;
      ImageView alertDot = ViewBindings.findChildViewById(rootView, id);
      if (alertDot == null) {
        break missingId;
      }

      id = ViewIds.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = ViewIds.alertLayout;
      CardView alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = ViewIds.alertList;
      ImageView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      id = ViewIds.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = ViewIds.chartCard;
      // The result is cast to HomeHealthCard on assignment, so a view with this id but another
      // class raises ClassCastException rather than the missing-view error.
      HomeHealthCard chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = ViewIds.fakeAlert;
      ImageView fakeAlert = ViewBindings.findChildViewById(rootView, id);
      if (fakeAlert == null) {
        break missingId;
      }

      id = ViewIds.fakeEntrance;
      ImageView fakeEntrance = ViewBindings.findChildViewById(rootView, id);
      if (fakeEntrance == null) {
        break missingId;
      }

      id = ViewIds.fakeHealthCard;
      ImageView fakeHealthCard = ViewBindings.findChildViewById(rootView, id);
      if (fakeHealthCard == null) {
        break missingId;
      }

      id = ViewIds.fakeLayout;
      LinearLayout fakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeLayout == null) {
        break missingId;
      }

      id = ViewIds.familyAvatar;
      ShapeableImageView familyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (familyAvatar == null) {
        break missingId;
      }

      id = ViewIds.familyTip;
      TextView familyTip = ViewBindings.findChildViewById(rootView, id);
      if (familyTip == null) {
        break missingId;
      }

      id = ViewIds.familyTipLayout;
      LinearLayout familyTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyTipLayout == null) {
        break missingId;
      }

      id = ViewIds.homeWebViewContainer;
      FrameLayout homeWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeWebViewContainer == null) {
        break missingId;
      }

      id = ViewIds.msg;
      ImageView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.msgCount;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // This cast runs before rvEntrance, scan and taskCard are looked up, so a root that is not a
      // SwipeRefreshLayout raises ClassCastException even when one of those views is also missing.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = ViewIds.rvEntrance;
      RecyclerView rvEntrance = ViewBindings.findChildViewById(rootView, id);
      if (rvEntrance == null) {
        break missingId;
      }

      id = ViewIds.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = ViewIds.taskCard;
      // Cast to HomeTaskCard on assignment, as with chartCard.
      HomeTaskCard taskCard = ViewBindings.findChildViewById(rootView, id);
      if (taskCard == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held in
      // swipeRefreshLayout.
      return new HomeFragmentBinding((SwipeRefreshLayout) rootView, alertDate, alertDot, alertIcon,
          alertLayout, alertList, alertTitle, chartCard, fakeAlert, fakeEntrance, fakeHealthCard,
          fakeLayout, familyAvatar, familyTip, familyTipLayout, homeWebViewContainer, msg,
          msgCount, nestedScrollView, swipeRefreshLayout, rvEntrance, scan, taskCard);
    }
    // Only break statements reach here; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
