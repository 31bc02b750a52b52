/*
 * Declares the views of the sign-up password layout together with the password and view-model
 * variables, and leaves the setters to the Impl subclass so it can set dirty bits. mPassword is a
 * plain field that the subclass reads at click time. inflate() builds the binding for
 * fragment_email_sign_up_password_setting with the default component.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailSignUpPasswordSettingViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public abstract class FragmentEmailSignUpPasswordSettingBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Holds the value last given to setPassword(). Assigning it directly skips the dirty flags,
     * but the click handler reads the field itself, so the value would still be used.
     */
    public java.lang.String mPassword;
    /**
     * May be null, and the subclass checks for that before each use.
     */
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
        // The 2 matches the local field ids 0 and 1 used by the implementation's onFieldChange().
        super(_bindingComponent, _root, 2);
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
    }
    public abstract void setViewModel(@Nullable EmailSignUpPasswordSettingViewModel ViewModel);

    @Nullable
    public EmailSignUpPasswordSettingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPassword(@Nullable java.lang.String password);

    @Nullable
    public java.lang.String getPassword() {
        return mPassword;
    }

    @NonNull
    public static FragmentEmailSignUpPasswordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot chooses between adding the inflated view to root and using root only for
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_sign_up_password_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
