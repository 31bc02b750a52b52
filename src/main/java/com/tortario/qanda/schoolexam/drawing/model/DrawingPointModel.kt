package com.tortario.qanda.schoolexam.drawing.model

/*
pointId: id_groupId_pointId
 */
data class DrawingPointModel(
    val pointId: String, // id_groupId_pointId
    val x: Float,
    val y: Float
)
