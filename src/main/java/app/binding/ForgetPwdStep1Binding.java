/*
 * Gives typed access to the forget-pwd step-one layout's two text inputs and two buttons. The only
 * inflate method takes a parent and hands the new root to bind. bind checks the four children in
 * order and throws naming the first missing id. getRoot returns the LinearLayout root.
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

public final class ForgetPwdStep1Binding implements ViewBinding {
  public final LinearLayout root;

  public final EditText authCodeInput;

  public final EditText accountInput;

  public final MaterialButton getAuthCodeButton;

  public final MaterialButton nextStepButton;

  /**
   * authCodeInput comes from the authCode id and accountInput from editAccount, so field names and
   * layout ids differ.
   */
  public ForgetPwdStep1Binding(LinearLayout root, EditText authCodeInput, EditText accountInput,
                               MaterialButton getAuthCodeButton, MaterialButton nextStepButton) {
    this.root = root;
    this.authCodeInput = authCodeInput;
    this.accountInput = accountInput;
    this.getAuthCodeButton = getAuthCodeButton;
    this.nextStepButton = nextStepButton;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ForgetPwdStep1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so the inflater returns the new root for bind. A
    // true attachToParent then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(LayoutIds.fragment_forget_pwd1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no parentless inflate, so callers that inflate the layout elsewhere pass its root
   * here directly.
   */
  public static ForgetPwdStep1Binding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.authCode;
      EditText authCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (authCodeInput == null) {
        break missingId;
      }

      id = ViewIds.editAccount;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = ViewIds.getAuthCode;
      MaterialButton getAuthCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getAuthCodeButton == null) {
        break missingId;
      }

      id = ViewIds.nextStep;
      MaterialButton nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      return new ForgetPwdStep1Binding((LinearLayout) rootView, authCodeInput, accountInput,
          getAuthCodeButton, nextStepButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
