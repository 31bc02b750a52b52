package com.tortario.qanda.community.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import w6.a_2;

public final class ShimmerHolderBinding implements a_2 {

    // only verifies that the required child views exist
    @NonNull
    public static void bind(@NonNull View rootView) {
        // id follows each lookup, so the exception names the first missing child.
        int id = 2131363749;
        if (y_2.I(2131363749, rootView) != null) {
            id = 2131364124;
            if (y_2.I(2131364124, rootView) != null) {
                id = 2131364321;
                if (y_2.I(2131364321, rootView) != null) {
                    // The result is unused; the cast only throws for a root that is not a
                    // LinearLayout.
                    LinearLayout layout = (LinearLayout) rootView;
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Always returns null, even after a successful bind().
     */
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
