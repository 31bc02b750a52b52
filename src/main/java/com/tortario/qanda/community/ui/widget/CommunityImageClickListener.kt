/*
 * Callback for image taps, carrying position, title, post id and images.
 */
package com.tortario.qanda.community.ui.widget

import com.tortario.qanda.domain.community.model.Image

interface CommunityImageClickListener {
    fun onImageClick(position: Int, title: String, postId: String, images: List<Image>)
}
