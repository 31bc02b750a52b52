/*
 * Abstract data binding base that keeps the dialog's two buttons and two texts as public final
 * fields, each set once from views its subclass looks up.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

public abstract class DialogWithSingleCtaButtonBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * Passes 0 as the local field count, so no observable field is tracked; the subclass supplies
     * slots 5, 4, 3 and 2 in this parameter order.
     */
    public DialogWithSingleCtaButtonBinding(Object _bindingComponent, View _root, Button cancelButton, Button confirmButton, TextView messageText, TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
