/*
 * Gives the parent verification screen typed references to seventeen required child views, from
 * the toolbar down to the confirm button. The name, phone and code inputs each appear as an
 * OldTextInputLayout next to an EditText. inflate creates activity_parent_verification and passes
 * its root to bind. bind looks the views up in field order and calls the private constructor only
 * when every one is found. The public final fields never change after that, so they reflect the
 * view tree as it was at bind time.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * View binding for activity_parent_verification.xml: the views the code reads, found by id.
 */
public final class ActivityParentVerificationBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot. bind casts the root to LinearLayout, so any other root
   * type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView textBack;

  /**
   * The name, phone and code inputs each come as an OldTextInputLayout field followed by an
   * EditText field, and bind requires both ids to be present.
   */
  @NonNull
  public final OldTextInputLayout inputLayoutName;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final OldTextInputLayout inputLayoutPhone;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final MaterialButton buttonSendCode;

  @NonNull
  public final TextView duplicationErrorText;

  @NonNull
  public final MaterialButton moveToLoginButton;

  @NonNull
  public final TextView verificationCodeTitle;

  /**
   * verificationCodeContent and layoutPrivate are both LinearLayouts; bind finds them by id only,
   * and they are required like every other view here.
   */
  @NonNull
  public final LinearLayout verificationCodeContent;

  @NonNull
  public final OldTextInputLayout inputLayoutCode;

  @NonNull
  public final EditText editTextCode;

  @NonNull
  public final MaterialButton buttonCheckCode;

  @NonNull
  public final LinearLayout layoutPrivate;

  @NonNull
  public final CheckBox checkboxPrivacy;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Private: a binding can only come from bind, which has already found all seventeen views.
   */
  private ActivityParentVerificationBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView textBack, @NonNull OldTextInputLayout inputLayoutName, @NonNull EditText editTextName, @NonNull OldTextInputLayout inputLayoutPhone, @NonNull EditText editTextPhone, @NonNull MaterialButton buttonSendCode, @NonNull TextView duplicationErrorText, @NonNull MaterialButton moveToLoginButton, @NonNull TextView verificationCodeTitle, @NonNull LinearLayout verificationCodeContent, @NonNull OldTextInputLayout inputLayoutCode, @NonNull EditText editTextCode, @NonNull MaterialButton buttonCheckCode, @NonNull LinearLayout layoutPrivate, @NonNull CheckBox checkboxPrivacy, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.textBack = textBack;
    this.inputLayoutName = inputLayoutName;
    this.editTextName = editTextName;
    this.inputLayoutPhone = inputLayoutPhone;
    this.editTextPhone = editTextPhone;
    this.buttonSendCode = buttonSendCode;
    this.duplicationErrorText = duplicationErrorText;
    this.moveToLoginButton = moveToLoginButton;
    this.verificationCodeTitle = verificationCodeTitle;
    this.verificationCodeContent = verificationCodeContent;
    this.inputLayoutCode = inputLayoutCode;
    this.editTextCode = editTextCode;
    this.buttonCheckCode = buttonCheckCode;
    this.layoutPrivate = layoutPrivate;
    this.checkboxPrivacy = checkboxPrivacy;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root's layout_ attributes, and
    // attaching happens below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parent_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentVerificationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it is still in scope after a break, holding the
    // id of the lookup that failed.
    int id;
    // Lookups run in field order and stop at the first absent view. Example: if checkboxPrivacy is
    // absent, the first fifteen lookups pass and the sixteenth breaks out, so the message names
    // checkboxPrivacy even if confirmButton is absent too.
    missingId: {
      // rootView.findViewById checks the root itself first and then searches its children depth
      // first, so if two views share an id, the first one reached is returned.
      id = R.id.toolbar;
      // The generic findViewById casts on assignment, so a view with this id but a different class
      // throws ClassCastException here rather than returning null.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.textBack;
      TextView textBack = rootView.findViewById(id);
      if (textBack == null) {
        break missingId;
      }
      id = R.id.inputLayoutName;
      OldTextInputLayout inputLayoutName = rootView.findViewById(id);
      if (inputLayoutName == null) {
        break missingId;
      }
      id = R.id.editTextName;
      EditText editTextName = rootView.findViewById(id);
      if (editTextName == null) {
        break missingId;
      }
      id = R.id.inputLayoutPhone;
      OldTextInputLayout inputLayoutPhone = rootView.findViewById(id);
      if (inputLayoutPhone == null) {
        break missingId;
      }
      id = R.id.editTextPhone;
      EditText editTextPhone = rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }
      id = R.id.buttonSendCode;
      MaterialButton buttonSendCode = rootView.findViewById(id);
      if (buttonSendCode == null) {
        break missingId;
      }
      id = R.id.duplicationErrorText;
      TextView duplicationErrorText = rootView.findViewById(id);
      if (duplicationErrorText == null) {
        break missingId;
      }
      id = R.id.moveToLoginButton;
      MaterialButton moveToLoginButton = rootView.findViewById(id);
      if (moveToLoginButton == null) {
        break missingId;
      }
      id = R.id.verificationCodeTitle;
      TextView verificationCodeTitle = rootView.findViewById(id);
      if (verificationCodeTitle == null) {
        break missingId;
      }
      id = R.id.verificationCodeContent;
      LinearLayout verificationCodeContent = rootView.findViewById(id);
      if (verificationCodeContent == null) {
        break missingId;
      }
      id = R.id.inputLayoutCode;
      OldTextInputLayout inputLayoutCode = rootView.findViewById(id);
      if (inputLayoutCode == null) {
        break missingId;
      }
      id = R.id.editTextCode;
      EditText editTextCode = rootView.findViewById(id);
      if (editTextCode == null) {
        break missingId;
      }
      id = R.id.buttonCheckCode;
      MaterialButton buttonCheckCode = rootView.findViewById(id);
      if (buttonCheckCode == null) {
        break missingId;
      }
      id = R.id.layoutPrivate;
      LinearLayout layoutPrivate = rootView.findViewById(id);
      if (layoutPrivate == null) {
        break missingId;
      }
      id = R.id.checkboxPrivacy;
      CheckBox checkboxPrivacy = rootView.findViewById(id);
      if (checkboxPrivacy == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }
      // Reached only when all seventeen lookups returned a view.
      return new ActivityParentVerificationBinding((LinearLayout) rootView, toolbar, textBack, inputLayoutName, editTextName, inputLayoutPhone, editTextPhone, buttonSendCode, duplicationErrorText, moveToLoginButton, verificationCodeTitle, verificationCodeContent, inputLayoutCode, editTextCode, buttonCheckCode, layoutPrivate, checkboxPrivacy, confirmButton);
    }
    // getResourceName gives the id's full resource name; in the example above, a name ending in
    // id/checkboxPrivacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
