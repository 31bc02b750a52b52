/*
 * Declares the view references and bound variables of the password-change layout, and leaves the
 * setters to the Impl subclass, which marks dirty bits and requests a rebind. The two strings and
 * the view model are plain fields that the subclass reads at bind time and at click time.
 * inflate() builds the binding for the fragment_email_password_change layout with the default
 * component.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailPasswordChangeViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public abstract class FragmentEmailPasswordChangeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Holds the value last passed to setCurrentPassword(). It is not observable, so assigning the
     * field directly skips the dirty flags, but the click handler reads the field itself.
     */
    public java.lang.String mCurrentPassword;
    public java.lang.String mNewPassword;
    /**
     * May be null, and each read in the subclass checks for that before touching the view model.
     */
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
        // The 2 matches the two local field ids, 0 and 1, that the implementation's onFieldChange()
        // dispatches on.
        super(_bindingComponent, _root, 2);
        this.submitButton = submitButton;
        this.newPasswordInput = newPasswordInput;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
    }
    public abstract void setCurrentPassword(@Nullable java.lang.String currentPassword);

    public abstract void setViewModel(@Nullable EmailPasswordChangeViewModel ViewModel);

    public abstract void setNewPassword(@Nullable java.lang.String newPassword);

    @Nullable
    public java.lang.String getCurrentPassword() {
        return mCurrentPassword;
    }

    @Nullable
    public EmailPasswordChangeViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public java.lang.String getNewPassword() {
        return mNewPassword;
    }

    @NonNull
    public static FragmentEmailPasswordChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_password_change, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
