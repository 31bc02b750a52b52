/*
 * On a session error the processor's queued and in-flight capture stages are drained under the
 * processor lock. The session is then rebuilt from the camera id, config and size stored at
 * construction, and the drained stages are handed back in their old order. The four fields never
 * change, so every error rebuilds with the same inputs.
 */
package app.camera.support;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Rebuilds the pipeline after a session error and re-submits the pending requests. */
public final class SessionErrorListener implements SessionConfig.c_2 {
  public final androidx.camera.core.j session;
  public final String cameraId;
  public final androidx.camera.core.impl.j cameraConfig;
  public final Size surfaceSize;

  public SessionErrorListener(androidx.camera.core.j session, String cameraId,
      androidx.camera.core.impl.j cameraConfig, Size surfaceSize) {
    this.session = session;
    this.cameraId = cameraId;
    this.cameraConfig = cameraConfig;
    this.surfaceSize = surfaceSize;
  }

  @Override
  public void onError() {
    androidx.camera.core.j session = this.session;
    String cameraId = this.cameraId;
    androidx.camera.core.impl.j cameraConfig = this.cameraConfig;
    Size surfaceSize = this.surfaceSize;
    androidx.camera.core.j.j_2 processor = session.F;
    List<androidx.camera.core.j.i_2> captureStages;

    if (processor != null) {
      synchronized (processor.h) {
        // The copy, the clear and the swap of `b` all run while holding `processor.h`, so other
        // code that locks `h` never sees the queue half drained.
        captureStages = new ArrayList<>(processor.a);
        // Clear the pending queue.
        processor.a.clear();
        androidx.camera.core.j.i_2 activeProcessingRequest = processor.b;
        processor.b = null;
        if (activeProcessingRequest != null) {
          CallbackToFutureAdapter.c_2 c = processor.c;
          // The in-flight stage goes back to the front only when `c` exists and its cancel
          // succeeds; if `c` is null or cancel returns false, that stage is left out of the retry
          // list.
          if (c != null && c.cancel(true)) {
            captureStages.add(0, activeProcessingRequest);
          }
        }
      }
    } else {
      captureStages = Collections.emptyList();
    }
    session.w();
    // When `i` returns false nothing is rebuilt and the drained stages are discarded.
    if (session.i(cameraId)) {
      session.z = session.y(cameraId, cameraConfig, surfaceSize);
      // `F` is read again rather than reusing `processor`, so the stages go to whatever `F` holds
      // after `y` runs, and are dropped if it is null.
      if (session.F != null) {
        // The order is kept: a cancelled in-flight stage first, then the old queue order.
        for (androidx.camera.core.j.i_2 c : captureStages) {
          session.F.d(c);
        }
      }
      session.v(session.z.d());
      session.k();
    }
  }
}
