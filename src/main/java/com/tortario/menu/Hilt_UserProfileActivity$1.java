/*
 * Context-ready listener that does the activity's first-time step inline, ignoring the context
 * argument. If injected is still false it sets the flag, casts the component to
 * UserProfileActivity_GeneratedInjector and calls getClass on it. That call only checks the
 * component's type and that it is non-null.
 */
package com.tortario.menu;

import androidx.activity.l_2;

import listeners.ContextReadyListener;

class Hilt_UserProfileActivity$1 implements ContextReadyListener {
    public final UserProfileActivity activity;

    public Hilt_UserProfileActivity$1(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextReady(l_2 context) {
        Hilt_UserProfileActivity activity = this.activity;
        if(!activity.injected) {
            activity.injected = true;
            ((UserProfileActivity_GeneratedInjector)activity.getComponent()).getClass();
        }
    }
}
