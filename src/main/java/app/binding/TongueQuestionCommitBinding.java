/*
 * Gives typed access to the tongue-question-commit layout's back image and loading image under a
 * LinearLayout root. inflate builds the layout with a parent and passes its root to bind. bind
 * looks up the back image, then the loading image, and throws naming the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TongueQuestionCommitBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView appBackImage;

  public final ImageView gifLoadingImage;

  public TongueQuestionCommitBinding(LinearLayout root, ImageView appBackImage,
                                     ImageView gifLoadingImage) {
    this.root = root;
    this.appBackImage = appBackImage;
    this.gifLoadingImage = gifLoadingImage;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static TongueQuestionCommitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here makes inflate return the new root for binding while parent still provides
    // layout params. The root is added to parent only when attachToParent is true, and parent must
    // not be null then.
    View root = inflater.inflate(LayoutIds.fragment_tongue_question_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TongueQuestionCommitBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.appBack;
      ImageView appBackImage = ViewBindings.findChildViewById(rootView, id);
      if (appBackImage == null) {
        break missingId;
      }

      id = ViewIds.gifLoading;
      ImageView gifLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (gifLoadingImage == null) {
        break missingId;
      }

      return new TongueQuestionCommitBinding((LinearLayout) rootView, appBackImage,
          gifLoadingImage);
    }
    // id names appBack when both images are absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
