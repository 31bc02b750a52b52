package com.tortario.qanda.community.ui.adapter

import coil.request.ImageRequest

/**
 * Sets the placeholder and error drawables to the same ids that GalleryPagerAdapter uses.
 */
internal val PlaceholderConfigurer = { it: ImageRequest.Builder ->
    it.placeholder(2131231878); it.error(2131231874); Unit
}
