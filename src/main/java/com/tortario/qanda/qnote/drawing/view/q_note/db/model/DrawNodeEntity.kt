/*
 * Room table holding one drawn point per row, with its position, visibility and NodeInfo. The rows
 * belong to a drawing note and are removed with it by cascade.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.tortario.qanda.qnote.drawing.view.q_note.NodeInfo

/**
 * The four-column key means the same node_id may repeat across layers, page layers or notes.
 * Inserting a second point with all four values equal clashes with the existing row.
 */
@Entity(
    tableName = "draw_point",
    primaryKeys = ["note_id", "page_layer_id", "layer_id", "node_id"],
    foreignKeys = [ForeignKey(entity = DrawingNoteEntity::class, parentColumns = ["note_id"], childColumns = ["note_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("note_id"), Index("note_id", "page_layer_id")]
)
/**
 * isOriginal and isShow are stored per point, so visibility can change without deleting the row.
 */
data class DrawNodeEntity(
    @ColumnInfo(name = "note_id")
    val noteId: Long,
    @ColumnInfo(name = "page_layer_id")
    val pageLayerId: Int,
    @ColumnInfo(name = "layer_id")
    val layerId: Int,
    @ColumnInfo(name = "node_id")
    val nodeId: Long,
    @ColumnInfo(name = "point_x")
    val pointX: Float,
    @ColumnInfo(name = "point_y")
    val pointY: Float,
    @ColumnInfo(name = "is_original")
    val isOriginal: Boolean,
    @ColumnInfo(name = "node_info")
    val nodeInfo: NodeInfo,
    @ColumnInfo(name = "is_show")
    val isShow: Boolean
)
