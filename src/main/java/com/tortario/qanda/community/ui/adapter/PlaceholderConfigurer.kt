package com.tortario.qanda.community.ui.adapter

import b8.h

/**
 * Sets D and F to the same drawable ids that GalleryPagerAdapter uses, and sets E and G to null.
 */
internal val PlaceholderConfigurer = { it: h.a ->
    it.D = 2131231878; it.E = null; it.F = 2131231874; it.G = null
}
