/*
 * Logs dialog events to Firebase Analytics for one dialog: opening, view clicks and toasts, each
 * tagged under "DIALOG_NAME" with the name from getTAG. Every method reaches the application
 * context through AppController rather than a context passed in, so a helper can be built from a
 * tag alone. It also reports whether a URL contains one of the app's two deep-link schemes.
 */
package com.tortario.qanda.presenetation.popup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortario.baseapp.popup.DialogAnalyticHelper;
import com.tortario.qanda.AppController;

import org.jetbrains.annotations.Nullable;

public class DialogAnalyticHelperImpl extends DialogAnalyticHelper {
    /**
     * A null value or the "NOT_DEFINED" sentinel makes getTAG fall back to the class's simple
     * name.
     */
    @Nullable
    public String TAG = "NOT_DEFINED";

    /**
     * The context argument is ignored; only the tag is kept.
     */
    @Deprecated
    public DialogAnalyticHelperImpl(Context context, String TAG) {
        this(TAG);
    }

    public DialogAnalyticHelperImpl(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public String getTAG() {
        // e.g. new DialogAnalyticHelperImpl(null).getTAG() returns "DialogAnalyticHelperImpl"; any
        // other tag is returned unchanged.
        if (TAG == null || TAG.equals("NOT_DEFINED")) {
            return this.getClass().getSimpleName();
        }

        return TAG;
    }

    @Override
    public void show() {
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_NAME", getTAG());
        FirebaseAnalytics.getInstance(AppController.getContext()).logEvent("DIALOG_OPEN", bundle);
    }

    @Override
    public void onClick(View itemView) {
        try {
            Bundle bundle = new Bundle();
            // A view with no id, or an id that is not a resource, makes getResourceEntryName throw
            // Resources.NotFoundException; the catch then skips the event entirely rather than
            // logging part of it.
            bundle.putString("item_name", AppController.getContext().getResources().getResourceEntryName(itemView.getId()));
            bundle.putString("DIALOG_NAME", getTAG());
            FirebaseAnalytics.getInstance(AppController.getContext()).logEvent("ON_CLICK", bundle);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToastMessage(int ResId) {
        // The string is resolved twice, once for the toast and once for the event, so both carry
        // the same text.
        Toast.makeText(AppController.getContext(), AppController.getContext().getResources().getString(ResId), Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", AppController.getContext().getResources().getString(ResId));
        bundle.putString("DIALOG_NAME", getTAG());
        FirebaseAnalytics.getInstance(AppController.getContext()).logEvent("TOAST_MESSAGE", bundle);
    }

    @Override
    public void showToastMessage(String strMessage) {
        Toast.makeText(AppController.getContext(), strMessage, Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", strMessage);
        bundle.putString("DIALOG_NAME", getTAG());
        FirebaseAnalytics.getInstance(AppController.getContext()).logEvent("TOAST_MESSAGE", bundle);
    }

    @Override
    public boolean isDeepLinkUrl(String url) {
        return url.contains("qanda://") || url.contains("qandadir://");
    }
}
