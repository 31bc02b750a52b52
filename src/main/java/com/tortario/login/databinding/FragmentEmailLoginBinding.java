/*
 * Abstract data binding for the email login fragment layout that holds the two text fields, their
 * error texts, three buttons, the coordinator container and the EmailLoginViewModel variable.
 * Instances come from inflate, which asks the data binding runtime for
 * R.layout.fragment_email_login. DataBinderMapperImpl answers with FragmentEmailLoginBindingImpl
 * when the root tag is layout/fragment_email_login_0 and throws for any other tag.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.login.R;
import com.tortario.login.ui.viewmodel.EmailLoginViewModel;

/**
 * Base class for the email login fragment. The view model is set through setViewModel, and all
 * view fields are non-null.
 */
public abstract class FragmentEmailLoginBinding extends ViewDataBinding {

@NonNull
public final CoordinatorLayout container;

@NonNull
public final EditText email;

@NonNull
public final TextView emailErrorText;

@NonNull
public final Button findPasswordButton;

@NonNull
public final Button loginButton;

@NonNull
public final EditText password;

@NonNull
public final TextView passwordErrorText;

@NonNull
public final Button signUpButton;

/**
 * Starts as null, and getViewModel returns it as stored.
 */
public EmailLoginViewModel mViewModel;


/**
 * The 2 is the number of observed fields the implementation may register, each reported to
 * onFieldChange by its slot.
 */
public FragmentEmailLoginBinding(Object _bindingComponent, View _root, CoordinatorLayout container, EditText email, TextView emailErrorText, Button findPasswordButton, Button loginButton, EditText password, TextView passwordErrorText, Button signUpButton) {super(_bindingComponent, _root, 2);
this.container = container;
this.email = email;
this.emailErrorText = emailErrorText;
this.findPasswordButton = findPasswordButton;
this.loginButton = loginButton;
this.password = password;
this.passwordErrorText = passwordErrorText;
this.signUpButton = signUpButton;
}

public abstract void setViewModel(@Nullable EmailLoginViewModel viewModel);

@Nullable
public EmailLoginViewModel getViewModel() {
return mViewModel;
}

@NonNull
public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
// Passes the default component and leaves attaching to the runtime according to attachToRoot.
return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_email_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

public static final int NO_ID;

static {
NO_ID = 0;
}
}
