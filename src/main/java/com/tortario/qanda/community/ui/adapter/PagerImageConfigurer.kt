/*
 * Wraps a SelectedImage as a function over h.a, passed as the pager's image-load configuration
 * block.
 */
package com.tortario.qanda.community.ui.adapter

import b8.h
import com.tortario.qanda.domain.autocrop.model.SelectedImage

internal class PagerImageConfigurer(private val image: SelectedImage) : (h.a) -> Unit {
    override fun invoke(it: h.a) { val degree = image.degree }
}
