/*
 * Returns the same session manager for every MediaItem and ignores each item's own DRM
 * configuration, so all items of a media source share one DRM session manager.
 */
package com.tortario.qanda.baseapp.util.player

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider

class SingleDrmSessionManagerProvider(drmSessionManager: DefaultDrmSessionManager) : DrmSessionManagerProvider {
    val drmSessionManager: DrmSessionManager = drmSessionManager

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        return drmSessionManager
    }

}
