/*
 * Click listener that closes a SelectOptionDialog: each click on the view it is attached to
 * dismisses the dialog given at construction.
 */
package com.tortario.feedback.presentation;

import android.view.View;

import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog;

/**
 * Dismiss dialog
 */
public final class DismissOnClickListener implements View.OnClickListener {

    /**
     * The dialog dismissed on every click, fixed once by the constructor.
     */
    public final SelectOptionDialog dialog;

    public DismissOnClickListener(SelectOptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
