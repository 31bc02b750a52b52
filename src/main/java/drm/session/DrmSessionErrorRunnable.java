/*
 * Captures a dispatcher entry, a target and an exception, so that run can later call E on the
 * target with the entry's a and b fields and that exception.
 */
package drm.session;

import tv.melsadex.android.exoplayer2.drm.b_2;

public final class DrmSessionErrorRunnable implements Runnable {

  public final b_2.a_2 event;
  public final b_2 sessionManager;
  public final Exception exception;

  public DrmSessionErrorRunnable(b_2.a_2 event, b_2 sessionManager, Exception exception) {
    this.event = event;
    this.sessionManager = sessionManager;
    this.exception = exception;
  }

  @Override
  public final void run() {
    sessionManager.E(event.a, event.b, exception);
  }
}
