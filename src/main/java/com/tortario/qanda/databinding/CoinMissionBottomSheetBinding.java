/*
 * Binds the coin mission bottom sheet layout to its LinearLayout root, a message text and cancel
 * and confirm TextViews. Both inflate overloads inflate it detached, optionally add it to a parent
 * and end in bind, which checks the three children in order and reports the first missing one by
 * resource name through a NullPointerException.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of coin_mission_bottom_sheet.xml: the sheet that offers the coin mission when coins run short: its message and two buttons.
 */
public final class CoinMissionBottomSheetBinding implements ViewBinding {
    /**
     * Framework widget and R classes are written fully qualified instead of imported, so edits
     * must keep the qualified names or add the imports.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView cancelButton;

    @NonNull
    public final android.widget.TextView confirmButton;

    @NonNull
    public final android.widget.TextView message;

    private CoinMissionBottomSheetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView cancelButton, @NonNull android.widget.TextView confirmButton, @NonNull android.widget.TextView message) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.message = message;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoinMissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoinMissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the inflated sheet root as the return value for bind's cast;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(com.tortario.qanda.R.layout.coin_mission_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoinMissionBottomSheetBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if confirm_button is missing, the message names
        // confirm_button and message is never looked up.
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.cancel_button;
            android.widget.TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.confirm_button;
            android.widget.TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.message;
            android.widget.TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new CoinMissionBottomSheetBinding((android.widget.LinearLayout) rootView, cancelButton, confirmButton, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
