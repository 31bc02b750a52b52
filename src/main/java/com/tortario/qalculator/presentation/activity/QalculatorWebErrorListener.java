/*
 * Reacts to an error reported through the QandaBaseWebViewClient error callback by showing a toast
 * on the QalculatorActivity it was built with and then finishing that activity.
 */
package com.tortario.qalculator.presentation.activity;

import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient;
import com.tortario.qanda.core.app.AppCompatActivityKt;

public final class QalculatorWebErrorListener implements QandaBaseWebViewClient.WebViewErrorListener {

    public final QalculatorActivity activity;

    public QalculatorWebErrorListener(QalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        // string resource id of the message shown before closing
        AppCompatActivityKt.showToast(activity, 2132017944);
        // The toast is requested first, so the message is issued before the screen closes.
        activity.finish();
    }

}
