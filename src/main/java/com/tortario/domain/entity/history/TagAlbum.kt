/*
 * Mutable data holder pairing a key and name with an optional latest History, a history count and
 * a deletable flag.
 */
package com.tortario.domain.entity.history

data class TagAlbum(
    var key: String,
    var name: String,
    var lastHistory: History?,
    var historyCount: Int,
    var deletable : Boolean
)
