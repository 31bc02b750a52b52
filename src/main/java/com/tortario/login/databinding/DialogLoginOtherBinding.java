/*
 * Holds typed references to the other-login sheet's root, close icon and login buttons, made by
 * inflating dialog_login_other or by binding a root that is already inflated. bind insists only on
 * the close icon. Each of the five login buttons is looked up but kept as null when the layout
 * lacks it, so callers must null-check a button before wiring it. The constructor and rootView are
 * public, so code can also build a binding or read its root directly.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.login.R;

/**
 * View references for dialog_login_other, the other-login bottom sheet. Only the close button is
 * required; each login button exists only in the layout variants that offer it.
 */
public final class DialogLoginOtherBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @Nullable
    public final MaterialButton btnEmail;

    @Nullable
    public final MaterialButton btnFacebook;

    @Nullable
    public final MaterialButton btnNaver;

    @Nullable
    public final MaterialButton btnLine;

    @Nullable
    public final MaterialButton btnZalo;

    public DialogLoginOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @Nullable MaterialButton btnEmail, @Nullable MaterialButton btnFacebook,
            @Nullable MaterialButton btnNaver, @Nullable MaterialButton btnLine,
            @Nullable MaterialButton btnZalo) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnEmail = btnEmail;
        this.btnFacebook = btnFacebook;
        this.btnNaver = btnNaver;
        this.btnLine = btnLine;
        this.btnZalo = btnZalo;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true, addView attaches
        // the view once, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_login_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginOtherBinding bind(@NonNull View root) {
        int id;
        // break missingId jumps straight to the error after this labelled block, skipping
        // construction and the return.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(root, id);
            if (btnClose == null) {
                break missingId;
            }
            // These optional lookups never change id, so a failure reported below can only name
            // btnClose.
            MaterialButton btnEmail = ViewBindings.findChildViewById(root, R.id.btnEmail);
            MaterialButton btnFacebook = ViewBindings.findChildViewById(root, R.id.btnFacebook);
            MaterialButton btnNaver = ViewBindings.findChildViewById(root, R.id.btnNaver);
            MaterialButton btnLine = ViewBindings.findChildViewById(root, R.id.btnLine);
            MaterialButton btnZalo = ViewBindings.findChildViewById(root, R.id.btnZalo);
            // A root that is not a LinearLayout throws ClassCastException here.
            return new DialogLoginOtherBinding((LinearLayout) root, btnClose, btnEmail, btnFacebook,
                    btnNaver, btnLine, btnZalo);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the layout entry.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
