/*
 * Binds the audio dialog layout, whose root is a ConstraintLayout, into named references for its
 * views. inflate goes through inflateAndAttach to bind. bind looks up thirteen children by id in a
 * fixed order and either returns a complete binding or throws, naming the first id it could not
 * find. rootView and rootContent are not two views: bind stores the root itself under both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class AudioDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTip;

  /**
   * Refers to the same object as rootView, with no id lookup of its own.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final FrameLayout audioTextLayout;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final TextView cancelSend;

  @NonNull
  public final ImageView close;

  /**
   * A child found by id, distinct from rootContent even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView recordingGif;

  @NonNull
  public final FlexboxLayout sendLayout;

  @NonNull
  public final ImageView sendText;

  @NonNull
  public final TextView sendVoice;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView transText;

  public AudioDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionTip,
      @NonNull ConstraintLayout rootContent, @NonNull TextView audioText,
      @NonNull FrameLayout audioTextLayout, @NonNull ImageView btnAudio,
      @NonNull TextView cancelSend, @NonNull ImageView close,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView recordingGif,
      @NonNull FlexboxLayout sendLayout, @NonNull ImageView sendText,
      @NonNull TextView sendVoice, @NonNull TextView time, @NonNull ImageView transText) {
    this.rootView = rootView;
    this.actionTip = actionTip;
    this.rootContent = rootContent;
    this.audioText = audioText;
    this.audioTextLayout = audioTextLayout;
    this.btnAudio = btnAudio;
    this.cancelSend = cancelSend;
    this.close = close;
    this.contentLayout = contentLayout;
    this.recordingGif = recordingGif;
    this.sendLayout = sendLayout;
    this.sendText = sendText;
    this.sendVoice = sendVoice;
    this.time = time;
    this.transText = transText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static AudioDialogBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the manual addView below does that, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this labelled block leaves id naming the view
    // that was missing. Lookups run top to bottom and stop at the first absent view.
    missingId: {
      id = ViewIds.actionTip;
      TextView actionTip = ViewBindings.findChildViewById(rootView, id);
      if (actionTip == null) {
        break missingId;
      }

      // The root is cast directly rather than found by id. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here, after actionTip was found but before the other lookups.
      // That failure takes no path through the missing-id message.
      ConstraintLayout root_content = (ConstraintLayout) rootView;

      id = ViewIds.audioText;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = ViewIds.audioTextLayout;
      FrameLayout audioTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioTextLayout == null) {
        break missingId;
      }

      id = ViewIds.btnAudio;
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = ViewIds.cancelSend;
      TextView cancelSend = ViewBindings.findChildViewById(rootView, id);
      if (cancelSend == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.recordingGif;
      ImageView recordingGif = ViewBindings.findChildViewById(rootView, id);
      if (recordingGif == null) {
        break missingId;
      }

      id = ViewIds.sendLayout;
      FlexboxLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = ViewIds.sendText;
      ImageView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = ViewIds.sendVoice;
      TextView sendVoice = ViewBindings.findChildViewById(rootView, id);
      if (sendVoice == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.transText;
      ImageView transText = ViewBindings.findChildViewById(rootView, id);
      if (transText == null) {
        break missingId;
      }

      // The root is cast again for rootView. Both casts act on the same object, so the finished
      // binding has rootView == rootContent.
      return new AudioDialogBinding((ConstraintLayout) rootView, actionTip, root_content, audioText,
          audioTextLayout, btnAudio, cancelSend, close, contentLayout, recordingGif, sendLayout,
          sendText, sendVoice, time, transText);
    }
    // Reached only by a break, because the block ends in a return. getResourceName yields the id's
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
