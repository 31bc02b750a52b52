/*
 * Wraps actv_send_garnet into final, typed references: toolbar, a name label, a
 * NumberPickerLayout, a message field and a send button. The inflate overloads create the tree and
 * pass it to bind. bind looks up each view by id in that order and builds the holder only when all
 * five are found. A missing id stops the lookups and throws a NullPointerException naming it, so
 * no holder ever holds a missing view.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.ui.NumberPickerLayout;

/**
 * View binding of actv_send_garnet.xml, the send-coins screen. Written from its caller.
 */
public final class ActvSendGarnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * A custom view from the baseapp module, found by id like the stock widgets and exposed with its
   * own type.
   */
  @NonNull
  public final NumberPickerLayout numberpicker;

  @NonNull
  public final EditText etMessage;

  /**
   * A Button here, where some sibling layouts use a TextView for their action, so code written for
   * one type cannot be copied to the other unchanged.
   */
  @NonNull
  public final Button btnSend;

  private ActvSendGarnetBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvTeacherName,
      @NonNull NumberPickerLayout numberpicker,
      @NonNull EditText etMessage,
      @NonNull Button btnSend) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTeacherName = tvTeacherName;
    this.numberpicker = numberpicker;
    this.etMessage = etMessage;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvSendGarnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvSendGarnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than parent; the branch
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.actv_send_garnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvSendGarnetBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so after a break it names the view that failed. For
    // example, if numberpicker is missing, the message names numberpicker, and et_message and
    // btn_send are never looked up.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }
      id = R.id.numberpicker;
      NumberPickerLayout numberpicker = ViewBindings.findChildViewById(rootView, id);
      if (numberpicker == null) {
        break missingId;
      }
      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root and runs only after all five lookups have passed.
      return new ActvSendGarnetBinding((LinearLayout) rootView, toolbar, tvTeacherName, numberpicker,
          etMessage, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
