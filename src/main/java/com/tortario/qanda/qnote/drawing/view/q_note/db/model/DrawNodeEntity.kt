package com.tortario.qanda.qnote.drawing.view.q_note.db.model

import com.tortario.qanda.qnote.drawing.view.q_note.NodeInfo

/**
 * Equality includes isShow and nodeInfo, so matching nodeId alone never makes nodes equal.
 */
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
