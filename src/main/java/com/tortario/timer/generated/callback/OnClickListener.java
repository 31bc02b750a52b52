/*
 * Adapts an Android view click to a callback that receives an int id: each click on the view calls
 * the stored Listener's onClick3 with the id fixed at construction.
 */
package com.tortario.timer.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    /**
     * The callback is invoked on every click, so it must be non-null or onClick throws.
     */
    public final Listener mListener;
    public final int mSourceId;

    public interface Listener {
        void onClick3(int sourceId);
    }

    public OnClickListener(Listener listener) {
        // The constructor always sets the id to 1, so every instance reports source id 1.
        mSourceId = 1;
        mListener = listener;
    }

    @Override
    public final void onClick(android.view.View view) {
        mListener.onClick3(mSourceId);
    }
}
