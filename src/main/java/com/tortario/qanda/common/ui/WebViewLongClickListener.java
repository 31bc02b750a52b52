/*
 * Consumes every long press by returning true, so no later long-click handling, such as a context
 * menu, runs.
 */
package com.tortario.qanda.common.ui;

import android.view.View;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        return true;
    }
}
