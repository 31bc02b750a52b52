/*
 * Holds typed references to the SMS login screen: the MotionLayout root, the phone entry row with
 * its flag, arrow, number field, message and send button, and the code entry with its verify
 * button. Both inflating and binding go through bind. bind tries eight child lookups in a fixed
 * order and throws on the first one missing, so every field of a built binding is non-null. The
 * root serves as both getRoot and motionLayout, so either reference can drive the layout's
 * transitions.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.login.R;
import com.tortario.qanda.baseapp.ui.CodeEditText;

/**
 * View binding of the SMS login (frag_login_sms): the phone number row with its country flag, the send button and
 * message, then the six-box code field and the verify button. The root is the motion layout.
 */
public final class FragLoginSmsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final CodeEditText codeEditText;

  @NonNull
  public final Button codeVerifyButton;

  /**
   * This is the same object as rootView; no separate lookup by id is made for it.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView sendPhoneArrow;

  @NonNull
  public final Button sendPhoneButton;

  @NonNull
  public final ImageView sendPhoneFlag;

  @NonNull
  public final LinearLayout sendPhoneLayout;

  @NonNull
  public final TextView sendPhoneMessage;

  @NonNull
  public final EditText sendPhoneNubmer;

  private FragLoginSmsBinding(@NonNull MotionLayout rootView, @NonNull CodeEditText codeEditText,
      @NonNull Button codeVerifyButton, @NonNull MotionLayout motionLayout,
      @NonNull ImageView sendPhoneArrow, @NonNull Button sendPhoneButton,
      @NonNull ImageView sendPhoneFlag, @NonNull LinearLayout sendPhoneLayout,
      @NonNull TextView sendPhoneMessage, @NonNull EditText sendPhoneNubmer) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.codeVerifyButton = codeVerifyButton;
    this.motionLayout = motionLayout;
    this.sendPhoneArrow = sendPhoneArrow;
    this.sendPhoneButton = sendPhoneButton;
    this.sendPhoneFlag = sendPhoneFlag;
    this.sendPhoneLayout = sendPhoneLayout;
    this.sendPhoneMessage = sendPhoneMessage;
    this.sendPhoneNubmer = sendPhoneNubmer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params. Attaching, when asked
    // for, is a single addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLoginSmsBinding bind(@NonNull View rootView) {
    // Each required lookup sets id before it searches, so a null result breaks out with that
    // view's id. A view of the wrong type throws ClassCastException at the assignment instead.
    int id;
    missingId: {
      id = R.id.code_edit_text;
      CodeEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }
      id = R.id.code_verify_button;
      Button codeVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (codeVerifyButton == null) {
        break missingId;
      }
      // The root is cast directly rather than found by id. A root that is not a MotionLayout
      // throws ClassCastException here, before the remaining lookups run.
      MotionLayout motionLayout = (MotionLayout) rootView;
      id = R.id.send_phone_arrow;
      ImageView sendPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneArrow == null) {
        break missingId;
      }
      id = R.id.send_phone_button;
      Button sendPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneButton == null) {
        break missingId;
      }
      id = R.id.send_phone_flag;
      ImageView sendPhoneFlag = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneFlag == null) {
        break missingId;
      }
      id = R.id.send_phone_layout;
      LinearLayout sendPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneLayout == null) {
        break missingId;
      }
      id = R.id.send_phone_message;
      TextView sendPhoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneMessage == null) {
        break missingId;
      }
      // This is the last of the eight required lookups. Reaching the return means every search
      // produced a view.
      id = R.id.send_phone_nubmer;
      EditText sendPhoneNubmer = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoneNubmer == null) {
        break missingId;
      }
      return new FragLoginSmsBinding((MotionLayout) rootView, codeEditText, codeVerifyButton,
          motionLayout, sendPhoneArrow, sendPhoneButton, sendPhoneFlag, sendPhoneLayout,
          sendPhoneMessage, sendPhoneNubmer);
    }
    // This is reached only through a break. For example, if the send button is absent, id is
    // R.id.send_phone_button and the exception names that entry, even if later views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
