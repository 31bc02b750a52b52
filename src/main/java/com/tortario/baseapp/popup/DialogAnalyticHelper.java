/*
 * Abstract hooks the dialogs call to report shows and clicks, supply a tag, show toasts and
 * classify deep-link URLs.
 */
package com.tortario.baseapp.popup;

import android.view.View;

public abstract class DialogAnalyticHelper {
    public abstract void show();

    public abstract void onClick(View v);

    public abstract String getTAG();

    public abstract void showToastMessage(int string);

    public abstract void showToastMessage(String string);

    public abstract boolean isDeepLinkUrl(String url);
}
