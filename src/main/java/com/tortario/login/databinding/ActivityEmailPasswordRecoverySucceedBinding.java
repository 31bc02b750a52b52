/*
 * Wraps the layout shown after a password recovery succeeds; its only required view is the login
 * button. inflate creates the layout, attaching it to a parent when asked, and bind checks that
 * the button exists before building the binding.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;

/** View references for activity_email_password_recovery_succeed: the login button. */
public final class ActivityEmailPasswordRecoverySucceedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton loginButton;

    /**
     * Public, so callers may build the binding from views they already hold; bind is the path that
     * checks the button.
     */
    public ActivityEmailPasswordRecoverySucceedBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton loginButton) {
        this.rootView = rootView;
        this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmailPasswordRecoverySucceedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailPasswordRecoverySucceedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout_ attributes resolve
        // against it. The add below runs only when attachToParent is true, and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_email_password_recovery_succeed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailPasswordRecoverySucceedBinding bind(@NonNull View root) {
        // With one required view there is no labeled block: a null result throws straight away,
        // naming loginButton.
        int id = R.id.loginButton;
        MaterialButton loginButton = ViewBindings.findChildViewById(root, id);
        if (loginButton == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityEmailPasswordRecoverySucceedBinding((LinearLayout) root, loginButton);
    }
}
