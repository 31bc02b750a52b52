/*
 * Bundles a DRM scheme UUID, its init data and a multi-session flag as a CryptoSpec. It also holds
 * a static device flag, computed once at class load from the manufacturer and model strings.
 */
package drm.session;

import java.util.UUID;

import drmcrypto.CryptoSpec;
import platform.PlatformUtil;

public final class DrmPlatformQuirks implements CryptoSpec {

  /** True on the Amazon models AFTM and AFTB. */
  public static final boolean isAmazonFireTv =
      "Amazon".equals(PlatformUtil.MANUFACTURER)
          && ("AFTM".equals(PlatformUtil.MODEL)
              || "AFTB".equals(PlatformUtil.MODEL));

  public final boolean multiSession;

  public final UUID schemeUuid;

  public final byte[] initData;

  public DrmPlatformQuirks(UUID uuid, byte[] initData, boolean externalDeviceWhitelisted) {
    this.schemeUuid = uuid;
    this.initData = initData;
    this.multiSession = externalDeviceWhitelisted;
  }
}
