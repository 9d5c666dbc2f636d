/*
 * Gives typed access to the second forget-pwd layout's finish button and two password inputs.
 * inflate builds the layout with a parent and passes the root to bind. bind finds the three
 * children in order and throws on the first one missing. getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ForgetPwdStep2Binding implements ViewBinding {
  public final LinearLayout root;

  public final MaterialButton finishButton;

  public final EditText pwd1Input;

  public final EditText pwd2Input;

  public ForgetPwdStep2Binding(LinearLayout root, MaterialButton finishButton, EditText pwd1Input,
                               EditText pwd2Input) {
    this.root = root;
    this.finishButton = finishButton;
    this.pwd1Input = pwd1Input;
    this.pwd2Input = pwd2Input;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ForgetPwdStep2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false in this call so the inflated root comes back for binding. The view is added
    // to parent by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_forget_pwd2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForgetPwdStep2Binding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.finish;
      MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = ViewIds.pwd1;
      EditText pwd1Input = ViewBindings.findChildViewById(rootView, id);
      if (pwd1Input == null) {
        break missingId;
      }

      id = ViewIds.pwd2;
      EditText pwd2Input = ViewBindings.findChildViewById(rootView, id);
      if (pwd2Input == null) {
        break missingId;
      }

      // pwd1Input and pwd2Input are two separate EditText views. bind only fetches them and sets
      // no link between their contents.
      return new ForgetPwdStep2Binding((LinearLayout) rootView, finishButton, pwd1Input, pwd2Input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
