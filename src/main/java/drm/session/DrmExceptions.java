/*
 * Each check returns true only for an instance of that Android media exception type. A null
 * throwable yields false.
 */
package drm.session;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

/** Type checks for DRM exceptions. */
public final class DrmExceptions {

  public static boolean isDeniedByServer(Throwable throwable) {
    return throwable instanceof DeniedByServerException;
  }

  public static boolean isNotProvisioned(Throwable throwable) {
    return throwable instanceof NotProvisionedException;
  }

}
