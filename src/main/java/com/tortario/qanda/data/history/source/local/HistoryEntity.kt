package com.tortario.qanda.data.history.source.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tortario.qanda.domain.history.model.HistoryAlbum

/** One album row of the my info tab kept on the device (`my_info_db`), keyed by the album's key. */
@Entity(tableName = "my_info_db")
data class HistoryEntity(
    @PrimaryKey val albumId: String,
    val albumName: String,
    val albumIcon: Int,
    val historyCount: Int,
    val albumType: String,
)

fun List<HistoryEntity>.mapToDomain(): List<HistoryAlbum> =
    map { HistoryAlbum(it.albumId, it.albumName, it.albumIcon, it.historyCount, it.albumType) }

fun List<HistoryAlbum>.mapToEntity(): List<HistoryEntity> =
    map { HistoryEntity(it.key, it.title, it.icon, it.count, it.type) }
