/*
 * A single static instanceof check, which returns false for a null throwable.
 */
package drm.session;

import android.media.MediaDrmResetException;

/** Type check for android.media.MediaDrmResetException. */
public final class DrmResetExceptions {
  public static boolean isMediaDrmResetException(Throwable throwable) {
    return throwable instanceof MediaDrmResetException;
  }
}
