/*
 * Context-available listener that Hilt_SearchActivity registers in its constructor; when the
 * context arrives it calls that activity's inject method.
 */
package com.tortario.search.presentation.activity;

import android.content.Context;

import g.b_2;

class Hilt_SearchActivity$1 implements b_2 {
    public final Hilt_SearchActivity activity;

    public Hilt_SearchActivity$1(Hilt_SearchActivity hilt_SearchActivity) {
        this.activity = hilt_SearchActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}
