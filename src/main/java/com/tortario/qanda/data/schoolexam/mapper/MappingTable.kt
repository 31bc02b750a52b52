/*
 * Provides two maps, one for each direction of the drawing mappers, that their mapByClass calls
 * use to find an element's converter. Each extension-function reference is cast to (Any) -> Any so
 * that converters with different parameter types can share one map type.
 */
package com.tortario.qanda.data.schoolexam.mapper

import com.tortario.qanda.data.schoolexam.model.DrawingDto
import com.tortario.qanda.data.schoolexam.model.PointDto
import com.tortario.qanda.data.schoolexam.model.StrokeDto
import com.tortario.qanda.domain.schoolexam.model.Drawing
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.Stroke

// Converters keyed by the class of the element they convert
internal object MappingTable {
    /**
     * Keys are the DTO classes, and each maps to the toEntity extension for that same class.
     */
    val dtoToEntity = hashMapOf<Class<*>, (Any) -> Any>(
        DrawingDto::class.java to DrawingDto::toEntity as (Any) -> Any,
        StrokeDto::class.java to StrokeDto::toEntity as (Any) -> Any,
        PointDto::class.java to PointDto::toEntity as (Any) -> Any
    )

    /**
     * Mirrors dtoToEntity in the other direction, keyed by domain classes. Entry order has no
     * effect on lookups in a hash map.
     */
    val entityToDto = hashMapOf<Class<*>, (Any) -> Any>(
        Stroke::class.java to Stroke::toDto as (Any) -> Any,
        Drawing::class.java to Drawing::toDto as (Any) -> Any,
        Point::class.java to Point::toDto as (Any) -> Any
    )
}
