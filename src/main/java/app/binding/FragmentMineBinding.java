/*
 * Binds the Mine tab. inflate builds the layout against parent without attaching it and adds it
 * afterwards when asked. bind finds nine children by id, stopping at the first one absent, and the
 * constructor casts them into their fields in array order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/** A view binding for R.layout.fragment_mine, the Mine tab. */
public final class FragmentMineBinding implements ViewBinding {
  public final ScrollView root;
  public final ImageView avatar;
  public final TextView name;
  public final TextView genderAge;
  public final TextView serviceLimitDate;
  /**
   * userInfo is kept as a plain View, so any view type under that id is accepted.
   */
  public final View userInfo;
  public final ImageView scan;
  public final ImageView qrcode;
  public final RecyclerView rvFun1;
  public final RecyclerView rvFun2;

  /**
   * views follows the ids array in bind: index 4 is userInfo, and indices 7 and 8 are the two
   * lists.
   */
  private FragmentMineBinding(ScrollView root, View[] views) {
    this.root = root;
    this.avatar = (ImageView) views[0];
    this.name = (TextView) views[1];
    this.genderAge = (TextView) views[2];
    this.serviceLimitDate = (TextView) views[3];
    this.userInfo = views[4];
    this.scan = (ImageView) views[5];
    this.qrcode = (ImageView) views[6];
    this.rvFun1 = (RecyclerView) views[7];
    this.rvFun2 = (RecyclerView) views[8];
  }

  @Override
  public ScrollView getRoot() {
    return root;
  }

  public static FragmentMineBinding bind(View view) {
    int[] ids = {ViewIds.avatar, ViewIds.name, ViewIds.genderAge, ViewIds.serviceLimitDate, ViewIds.userInfo,
        ViewIds.scan, ViewIds.qrcode, ViewIds.rvFun1, ViewIds.rvFun2};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    return new FragmentMineBinding((ScrollView) view, views);
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attach is false here, so inflate returns the tab's own root rather than parent; parent only
    // supplies layout parameters.
    View root = inflater.inflate(LayoutIds.fragment_mine, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}
