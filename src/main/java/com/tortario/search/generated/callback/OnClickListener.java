/*
 * Turns each View click into a Listener.onClicked call carrying eventId, which the constructor
 * always sets to 1, so every click reports 1.
 */
package com.tortario.search.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final int eventId;
    public final Listener listener;

    public interface Listener {
        void onClicked(int i);
    }

    public OnClickListener(Listener listener) {
        this.listener = listener;
        this.eventId = 1;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClicked(this.eventId);
    }
}
