/*
 * Context-available listener that the Hilt_MultiSearchActivity constructor registers. It casts the
 * component object from F0() to the generated injector interface and injects the activity through
 * it.
 */
package com.tortario.search.presentation.multi;

import androidx.activity.l_2;

class Hilt_MultiSearchActivity$1 implements e.b_2 {
    public final MultiSearchActivity activity;

    public Hilt_MultiSearchActivity$1(MultiSearchActivity multiSearchActivity) {
        this.activity = multiSearchActivity;
    }

    // Injects the activity once, when its context becomes available.
    @Override
    public final void a(l_2 source) {
        MultiSearchActivity activity = this.activity;
        // The flag lives on the activity, so any later call of this listener sees true and skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((MultiSearchActivity_GeneratedInjector) activity.F0()).inject(activity);
        }
    }
}
