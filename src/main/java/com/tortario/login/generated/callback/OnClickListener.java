/*
 * Forwards each click on a view to Listener.onItemClick with the position fixed at construction,
 * so one listener can tell many views apart.
 */
package com.tortario.login.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener listener;
    public final int position;

    public interface Listener {
        public void onItemClick(int position);
    }

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.listener.onItemClick(position);
    }
}
