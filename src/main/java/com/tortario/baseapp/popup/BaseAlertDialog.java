/*
 * AlertDialog base that reports each show and each click to a DialogAnalyticHelper. Every method
 * calls the helper without a null check, so a helper must be supplied.
 */
package com.tortario.baseapp.popup;

import android.app.AlertDialog;
import android.content.Context;
import androidx.annotation.CallSuper;
import android.view.View;

public class BaseAlertDialog extends AlertDialog {

    protected DialogAnalyticHelper mDialogAnalyticHelper;
    protected String tag;

    protected BaseAlertDialog(Context context, DialogAnalyticHelper baseAnalyticHelper) {
        super(context);
        this.mDialogAnalyticHelper = baseAnalyticHelper;
    }

    protected BaseAlertDialog(Context context, DialogAnalyticHelper baseAnalyticHelper, String tag) {
        super(context);
        this.mDialogAnalyticHelper = baseAnalyticHelper;
        this.tag = tag;
    }

    @Override
    public void show() {
        mDialogAnalyticHelper.show();
        super.show();
    }

    public String getTag() {
        // An explicit tag wins; otherwise the helper's tag is used.
        return tag != null ? tag : mDialogAnalyticHelper.getTAG();
    }

    /**
     * Subclasses overriding this must call super so the helper still sees the click.
     */
    @CallSuper
    public void onClick(View v) {
        mDialogAnalyticHelper.onClick(v);
    }
}
