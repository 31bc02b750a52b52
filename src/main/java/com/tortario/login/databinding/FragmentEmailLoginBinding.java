package com.tortario.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import databinding.ViewDataBinding;

import com.tortario.login.ui.viewmodel.EmailLoginViewModel;

/**
 * Base class for the email login fragment. The view model is set through setViewModel, and all six
 * view fields are non-null.
 */
public abstract class FragmentEmailLoginBinding extends ViewDataBinding {

@NonNull
public final CoordinatorLayout coordinatorLayout;

@NonNull
public final EditText emailEdit;

@NonNull
public final TextView emailErrorText;

@NonNull
public final Button loginButton;

@NonNull
public final EditText passwordEdit;

@NonNull
public final TextView passwordErrorText;

public EmailLoginViewModel mViewModel;


/**
 * The 2 passed to super reserves two observable slots for this layout's LiveData registrations.
 */
public FragmentEmailLoginBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout, EditText emailEdit, TextView emailErrorText, Button loginButton, EditText passwordEdit, TextView passwordErrorText) {super(2, _root, _bindingComponent);
this.coordinatorLayout = coordinatorLayout;
this.emailEdit = emailEdit;
this.emailErrorText = emailErrorText;
this.loginButton = loginButton;
this.passwordEdit = passwordEdit;
this.passwordErrorText = passwordErrorText;
}

public abstract void setViewModel(EmailLoginViewModel viewModel);

/**
 * A constant 0 for checks that a view has no id.
 */
public static final int NO_ID;

static {
NO_ID = 0;
}
}
