package com.tortario.qanda.domain.history.model

/** How many content-platform channels the user subscribes to (0 when the platform is off). */
data class ScrapChannelAlbumInfo(val count: Int = 0)
