/*
 * Album row with icon and history count; id, name and type nullable.
 */
package com.tortario.qanda.data.history.model

data class LocalHistoryAlbumDbEntity(
    val albumId: Long?,
    val albumName: String?,
    val albumIcon: Int,
    val historyCount: Int,
    val albumType: String?
)
