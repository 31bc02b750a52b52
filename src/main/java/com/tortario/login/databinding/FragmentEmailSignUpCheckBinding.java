/*
 * Declares the views and the view-model variable of the sign-up email check layout, and leaves the
 * setter to the Impl subclass so it can mark dirty bits. inflate() builds the binding for
 * fragment_email_sign_up_check with the default component.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailSignUpCheckViewModel;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

public abstract class FragmentEmailSignUpCheckBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public EmailSignUpCheckViewModel mViewModel;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final OldTextInputLayout emailLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentEmailSignUpCheckBinding(Object _bindingComponent, View _root
        , TextView statusText
        , Button submitButton
        , EditText emailInput
        , OldTextInputLayout emailLayout
    ) {
        // One observable local field, id 0, which the subclass uses for viewModel.email.
        super(_bindingComponent, _root, 1);
        this.statusText = statusText;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
    }
    public abstract void setViewModel(@Nullable EmailSignUpCheckViewModel ViewModel);

    @Nullable
    public EmailSignUpCheckViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEmailSignUpCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or whether root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_sign_up_check, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
