package com.tortario.qanda.baseapp.util.player

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.c_2
import com.google.android.exoplayer2.r_2
import mc.b_2

class SingleDrmSessionManagerProvider(drmSessionManager: DefaultDrmSessionManager) : b_2 {
    val drmSessionManager: c_2 = drmSessionManager

    /**
     * The same manager is returned for every media item, and the item is ignored.
     */
    override fun a(mediaItem: r_2): c_2 {
        return drmSessionManager
    }

}
