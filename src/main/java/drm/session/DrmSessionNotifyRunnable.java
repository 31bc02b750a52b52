package drm.session;

import tv.melsadex.android.exoplayer2.drm.b_2;

/** Runnable that calls the target with the dispatcher's values and a mode. */
public final class DrmSessionNotifyRunnable implements Runnable {

  public final b_2.a_2 event;
  public final b_2 sessionManager;
  public final int mode;

  public DrmSessionNotifyRunnable(b_2.a_2 event, b_2 sessionManager, int mode) {
    this.event = event;
    this.sessionManager = sessionManager;
    this.mode = mode;
  }

  @Override
  public final void run() {
    // e() runs before f0 on whichever thread executes this runnable.
    sessionManager.e();
    // event.a and event.b are read at run time, not at construction.
    sessionManager.f0(event.a, event.b, mode);
  }
}
