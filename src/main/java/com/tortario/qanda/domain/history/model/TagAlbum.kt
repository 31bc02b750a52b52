/*
 * Holds a keyed, named album whose history count stays mutable after creation.
 */
package com.tortario.qanda.domain.history.model

data class TagAlbum(
    val key: String,
    val name: String,
    var historyCount: Int,
)
