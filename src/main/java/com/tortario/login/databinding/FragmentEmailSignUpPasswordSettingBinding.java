package com.tortario.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import c5.j;

import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * Base for the sign-up password setting screen, with a bound password value and a view model.
 */
public abstract class FragmentEmailSignUpPasswordSettingBinding extends j {

    public static final int DEFAULT_VALUE;
    public java.lang.String mPassword;
    public EmailSignUpPasswordSettingViewModel mViewModel;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final OldTextInputLayout passwordLayout;
    @NonNull
    public final EditText confirmPasswordInput;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentEmailSignUpPasswordSettingBinding(Object _bindingComponent, View _root
        , Button submitButton
        , EditText passwordInput
        , OldTextInputLayout passwordLayout
        , EditText confirmPasswordInput
    ) {
        // The 2 matches the local field ids 0 and 1 used by the implementation's q().
        super(2, _root, _bindingComponent);
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
    }
    public abstract void setViewModel(EmailSignUpPasswordSettingViewModel ViewModel);

    /**
     * password is a plain value passed to signUp at click time. It is never shown in a view.
     */
    public abstract void setPassword(java.lang.String password);
}
