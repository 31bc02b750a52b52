/*
 * Declares the data-binding holder for the email verification layout: final references to its
 * coordinator layout, message text, code input, email input layout and verify button, each set
 * once in the constructor. inflate() passes the layout resource and the default binding component
 * to ViewDataBinding.inflateInternal and returns the binding it produces.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public abstract class FragmentEmailVerificationBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final EditText verificationCodeEdit;

    @NonNull
    public final OldTextInputLayout emailInputLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton verifyButton;
    public static final int NO_BINDING_ID = 0;

    /**
     * Arguments are stored as given, with no null checks. messageText comes before verificationCodeEdit here,
     * unlike the field order.
     */
    public FragmentEmailVerificationBinding(Object obj, View view, CoordinatorLayout coordinatorLayout, TextView messageText, EditText verificationCodeEdit, OldTextInputLayout oldTextInputLayout, MaterialButton materialButton) {
        // The 0 is the count of observed local fields, so no field-change listeners are set up for
        // this binding.
        super(obj, view, 0);
        this.coordinatorLayout = coordinatorLayout;
        this.messageText = messageText;
        this.verificationCodeEdit = verificationCodeEdit;
        this.emailInputLayout = oldTextInputLayout;
        this.verifyButton = materialButton;
    }

    @NonNull
    public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root and attachToRoot arguments go to inflateInternal unchanged.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_verification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
