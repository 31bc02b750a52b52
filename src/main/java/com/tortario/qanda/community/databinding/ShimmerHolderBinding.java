/*
 * Checks that a shimmer placeholder layout has three required children, looking them up by id in a
 * fixed order. It creates no binding object, and getRoot() returns null.
 */
package com.tortario.qanda.community.databinding;


import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerHolderBinding implements ViewBinding {

    // only verifies that the required child views exist
    @NonNull
    public static void bind(@NonNull View rootView) {
        // id follows each lookup, so the NullPointerException below reports a missing view by its
        // resource name.
        int id = 2131363749;
        if (ViewBindings.findChildViewById(rootView, 2131363749) != null) {
            id = 2131364124;
            if (ViewBindings.findChildViewById(rootView, 2131364124) != null) {
                id = 2131364321;
                if (ViewBindings.findChildViewById(rootView, 2131364321) != null) {
                    // The cast throws ClassCastException unless the root is a LinearLayout.
                    LinearLayout layout = (LinearLayout) rootView;
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
