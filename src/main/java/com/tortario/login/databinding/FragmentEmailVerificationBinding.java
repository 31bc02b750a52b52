package com.tortario.login.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import c5.j;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.design.textfield.OldTextInputLayout;

/**
 * Holds the five views of the email verification layout. Every field is final and is set once, in
 * the constructor.
 */
public abstract class FragmentEmailVerificationBinding extends j {
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final EditText emailEdit;

    @NonNull
    public final OldTextInputLayout emailInputLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton verifyButton;
    public static final int NO_BINDING_ID = 0;

    /**
     * Arguments are stored as given, with no null checks. messageText comes before emailEdit here,
     * unlike the field order.
     */
    public FragmentEmailVerificationBinding(Object obj, View view, CoordinatorLayout coordinatorLayout, TextView messageText, EditText emailEdit, OldTextInputLayout oldTextInputLayout, MaterialButton materialButton) {
        super(0, view, obj);
        this.coordinatorLayout = coordinatorLayout;
        this.messageText = messageText;
        this.emailEdit = emailEdit;
        this.emailInputLayout = oldTextInputLayout;
        this.verifyButton = materialButton;
    }
}
