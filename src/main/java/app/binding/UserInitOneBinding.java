/*
 * Binds the fragment_user_init1 layout, a LinearLayout root holding a back image, an avatar and
 * avatarLayout, a birth-date text, two CheckedTextViews named female and male, a name EditText and
 * a nextStep button. inflate produces the view and hands it to bind. bind looks up the eight
 * children in field order and throws a NullPointerException naming the first id it cannot resolve.
 * The binding only finds views; it sets no listeners and no checked state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class UserInitOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appBack;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final CheckedTextView female;

  @NonNull
  public final CheckedTextView male;

  /**
   * Here name is an EditText, while DialogHealthManagerBinding types the same ViewIds.name as a
   * TextView; the ids are shared across layouts, but each binding declares its own type.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final MaterialButton nextStep;

  public UserInitOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView appBack,
      @NonNull ShapeableImageView avatar, @NonNull FrameLayout avatarLayout,
      @NonNull TextView birthDate, @NonNull CheckedTextView female, @NonNull CheckedTextView male,
      @NonNull EditText name, @NonNull MaterialButton nextStep) {
    this.rootView = rootView;
    this.appBack = appBack;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.birthDate = birthDate;
    this.female = female;
    this.male = male;
    this.name = name;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInitOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is the layout itself; the explicit addView
    // below is the only attachment and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_user_init1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInitOneBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id still set to the failed view's id, for example
    // ViewIds.female if appBack through birthDate were found.
    missingId: {
      id = ViewIds.appBack;
      ImageView appBack = ViewBindings.findChildViewById(rootView, id);
      if (appBack == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = ViewIds.birthDate;
      TextView birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = ViewIds.female;
      // female and male are each looked up by their own id, and bind does not relate the two.
      CheckedTextView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = ViewIds.male;
      CheckedTextView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = ViewIds.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.nextStep;
      MaterialButton nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all eight lookups have
      // passed.
      return new UserInitOneBinding((LinearLayout) rootView, appBack, avatar, avatarLayout,
          birthDate, female, male, name, nextStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
