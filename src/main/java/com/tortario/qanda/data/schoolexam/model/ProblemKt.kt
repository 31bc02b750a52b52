package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.core.mapList
import com.tortario.qanda.domain.schoolexam.model.DrawingEntity

/**
 * Each domain stroke is converted through MappingTable.entityToDto into the Drawing.
 */
fun DrawingEntity.toDrawing(): Drawing {
    return Drawing(
        strokes = strokes.mapList(MappingTable.entityToDto)
    )
}
