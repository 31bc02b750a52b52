package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Fields are final and set only by the constructor, in the order cancel, confirm, message, title.
 */
public abstract class DialogWithSingleCtaButtonBinding extends j {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    public DialogWithSingleCtaButtonBinding(Object _bindingComponent, View _root, Button cancelButton, Button confirmButton, TextView messageText, TextView titleText) {
        super(0, _root, _bindingComponent);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
