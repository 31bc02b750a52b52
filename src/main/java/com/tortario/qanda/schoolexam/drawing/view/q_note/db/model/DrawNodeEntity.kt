package com.tortario.qanda.schoolexam.drawing.view.q_note.db.model

import androidx.room.Entity
import com.tortario.qanda.schoolexam.drawing.view.q_note.NodeInfo

// A node is identified by its note, page layer, layer and node id together
@Entity(primaryKeys = ["noteId", "pageLayerId", "layerId", "nodeId"])
data class DrawNodeEntity(
    val noteId: Long,
    val pageLayerId: Int,
    val layerId: Int,
    val nodeId: Long,
    val pointX: Float,
    val pointY: Float,
    val isOriginal: Boolean,
    val nodeInfo: NodeInfo,
    val isShow: Boolean
)
