/*
 * Pulls a numeric code out of a MediaDrmStateException's diagnostic info and maps it through
 * PlatformUtil. mapErrorCode casts unconditionally, so its argument must first pass
 * isMediaDrmStateException.
 */
package drm.session;

import android.media.MediaDrm;

import platform.PlatformUtil;

public final class MediaDrmErrorMapper {

  public static boolean isMediaDrmStateException(Throwable throwable) {
    return throwable instanceof MediaDrm.MediaDrmStateException;
  }

  public static int mapErrorCode(Throwable throwable) {
    String diagnosticInfo = ((MediaDrm.MediaDrmStateException) throwable).getDiagnosticInfo();
    int errorCode = 0;
    if (diagnosticInfo != null) {
      // The code is the last "_"-separated part, preceded by "neg" when negative.
      String[] parts = diagnosticInfo.split("_", -1);
      final int length = parts.length;
      // Example: "x_neg_42" splits into three parts and gives -42, and "x_42" gives 42. Text with
      // no underscore, or with a non-numeric or empty last part such as "x_", leaves 0.
      if (length >= 2) {
        final String lastPart = parts[(length - 1)];
        boolean negative = false;
        if (length >= 3) {
          if ("neg".equals(parts[(length - 2)])) {
            negative = true;
          }
        }

        try {
          errorCode = Integer.parseInt(lastPart);
          if (negative) {
            errorCode = -errorCode;
          }
        }
        catch (NumberFormatException e) {
          // not a number: keep 0
        }
      }
    }
    return PlatformUtil.mediaDrmErrorCode(errorCode);
  }

}
