/*
 * Forwards each MediaDrm event to the owning manager's Handler as a message whose what is the
 * event type and whose obj is the session id. The extra and data arguments are dropped.
 */
package drm.session;

import android.media.MediaDrm;
import android.os.Handler;

import tv.melsadex.android.exoplayer2.drm.DefaultDrmSessionManager;
import tv.melsadex.android.exoplayer2.drm.f_2;
import tv.melsadex.android.exoplayer2.drm.g_2;

public final class DrmEventListener implements MediaDrm.OnEventListener {
  public final g_2 sessionManager;
  public final f_2.b_2 owner;

  public DrmEventListener(g_2 sessionManager, DefaultDrmSessionManager.a_2 owner) {
    this.sessionManager = sessionManager;
    this.owner = owner;
  }

  @Override
  public final void onEvent(
          MediaDrm mediaDrm,
          byte[] sessionId,
          int event,
          int extra,
          byte[] data) {
    Handler handler = ((DefaultDrmSessionManager.a_2) owner).this$0.x;
    handler.obtainMessage(event, sessionId).sendToTarget();
  }
}
