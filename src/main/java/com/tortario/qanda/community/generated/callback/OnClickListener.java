/*
 * Turns an Android view click into a call on Listener with the integer id fixed at construction.
 */
package com.tortario.qanda.community.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
  public final Listener mListener;

  public final int mSourceId;

  public OnClickListener(Listener listener, int sourceId) {
    this.mListener = listener;
    this.mSourceId = sourceId;
  }

  @Override
  public final void onClick(View view) {
    // The clicked View is dropped; only mSourceId reaches the Listener, so one Listener shared by
    // several instances sees which one fired.
    this.mListener._internalCallbackOnClick2(mSourceId);
  }

  public interface Listener {
    void _internalCallbackOnClick2(int sourceId);
  }
}
