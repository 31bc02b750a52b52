package com.tortario.login.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.ui.viewmodel.EmailPasswordChangeViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * Abstract base for the password change screen. The Impl class supplies the three setters.
 */
public abstract class FragmentEmailPasswordChangeBinding extends j {

    public static final int DEFAULT_VALUE;
    public java.lang.String mCurrentPassword;
    public java.lang.String mNewPassword;
    public EmailPasswordChangeViewModel mViewModel;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final EditText newPasswordInput;
    @NonNull
    public final OldTextInputLayout passwordLayout;
    @NonNull
    public final EditText confirmPasswordInput;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentEmailPasswordChangeBinding(Object _bindingComponent, View _root
        , MaterialButton submitButton
        , EditText newPasswordInput
        , OldTextInputLayout passwordLayout
        , EditText confirmPasswordInput
    ) {
        // The 2 matches the two local field ids, 0 and 1, that the implementation's q() dispatches
        // on.
        super(2, _root, _bindingComponent);
        this.submitButton = submitButton;
        this.newPasswordInput = newPasswordInput;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
    }
    /**
     * currentPassword and newPassword are plain values. They reach only the submit click, never a
     * view.
     */
    public abstract void setCurrentPassword(java.lang.String currentPassword);

    public abstract void setViewModel(EmailPasswordChangeViewModel ViewModel);

    public abstract void setNewPassword(java.lang.String newPassword);
}
