/*
 * Binds the fragment_questionnaire_list layout: a LinearLayout root with a SmartRefreshLayout and
 * a RecyclerView below it. Callers either go through inflate, which creates the views and then
 * runs bind, or call bind on a root they inflated themselves. Either way the constructor receives
 * both children non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuestionnaireListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvQuestion;

  public QuestionnaireListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvQuestion) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvQuestion = rvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that parent only supplies layout parameters. The addView below
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_questionnaire_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireListBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. refreshLayout is searched first, so when neither child exists
    // the error names refreshLayout.
    int id;
    missingId: {
      id = ViewIds.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rvQuestion;
      RecyclerView rvQuestion = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      return new QuestionnaireListBinding((LinearLayout) rootView, refreshLayout, rvQuestion);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
