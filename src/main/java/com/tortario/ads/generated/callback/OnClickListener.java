/*
 * Forwards each click to one Listener together with a fixed source id, so a single Listener can
 * serve many views and tell them apart; the clicked View is ignored.
 */
package com.tortario.ads.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public final void onClick(android.view.View view) {
        mListener.onCallback(mSourceId);
    }
    public interface Listener {
        public void onCallback(int sourceId);
    }
}
