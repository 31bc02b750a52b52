/*
 * Dialog base that reports each show and each click to an optional DialogAnalyticHelper, and skips
 * the report when the helper is null.
 */
package com.tortario.baseapp.popup;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.CallSuper;
import android.view.View;

public class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context mContext;
    protected String tag;
    DialogAnalyticHelper mDialogAnalyticHelper;

    public BaseDialog(Context context, DialogAnalyticHelper baseAnalyticHelper) {
        super(context);
        this.mContext = context;
        this.mDialogAnalyticHelper = baseAnalyticHelper;
    }

    public BaseDialog(Context context, int themeResId, DialogAnalyticHelper baseAnalyticHelper) {
        super(context, themeResId);
        this.mContext = context;
        this.mDialogAnalyticHelper = baseAnalyticHelper;
    }

    @Override
    public void show() {
        // The helper is told before the window is shown.
        if (mDialogAnalyticHelper != null) {
            mDialogAnalyticHelper.show();
        }
        super.show();
    }

    public String getTag() {
        // The order is the explicit tag, then the helper's tag, then the fixed "BaseDialog" when
        // both are null.
        return tag != null ? tag : (mDialogAnalyticHelper != null) ? mDialogAnalyticHelper.getTAG() : "BaseDialog";
    }

    /**
     * Subclasses that override this must call super to keep click reporting.
     */
    @Override
    @CallSuper
    public void onClick(View v) {
        if (mDialogAnalyticHelper != null) {
            mDialogAnalyticHelper.onClick(v);
        }
    }
}
