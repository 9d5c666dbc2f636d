/*
 * Gives typed access to the tongue-question layout's commit button and question RecyclerView under
 * a LinearLayout root. inflate builds the layout with a parent and hands the root to bind. bind
 * finds the button first, then the list, and throws with the id of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TongueQuestionBinding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton commitButton;

  public final RecyclerView questionList;

  public TongueQuestionBinding(LinearLayout root, MaterialButton commitButton,
                               RecyclerView questionList) {
    this.root = root;
    this.commitButton = commitButton;
    this.questionList = questionList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TongueQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root for bind rather than
    // parent. attachToParent then calls addView by hand, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_tongue_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TongueQuestionBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.commit;
      MaterialButton commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = ViewIds.rvQuestion;
      RecyclerView questionList = ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so neither view field of the returned binding is
      // null.
      return new TongueQuestionBinding((LinearLayout) rootView, commitButton, questionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
