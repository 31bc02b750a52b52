/*
 * Wraps domain content with a string id and an integer item-type code.
 */
package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.Content

data class ContentItem<T : Content>(
    val id: String,
    val itemType: Int,
    var content: T
)
