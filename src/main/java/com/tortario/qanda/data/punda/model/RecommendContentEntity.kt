/*
 * Room row for the recommend_contents table, keyed by conceptId so each concept holds at most one
 * row; imageKey and content may be null, the other columns may not.
 */
package com.tortario.qanda.data.punda.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recommend_contents")
data class RecommendContentEntity(
    @PrimaryKey
    @ColumnInfo(name = "conceptId")
    val conceptId: String,
    @ColumnInfo(name = "imageKey")
    val imageKey: String?,
    @ColumnInfo(name = "priority")
    val priority: Int,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "content")
    val content: String?
)
