package com.tortario.qanda.generated.callback;

import android.view.View;

/**
 * Data binding's click callback for this module's bindings (the notice dialog's): every click reports
 * the source id fixed at construction to the binding, whichever view was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener listener;
    public final int sourceId;

    public interface Listener {
        void _internalCallbackOnClick(int sourceId);
    }

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View v) {
        this.listener._internalCallbackOnClick(sourceId);
    }
}
