/*
 * Converts drawings, strokes and points between their DTO and domain forms, in both directions.
 * Drawing and stroke conversions pass their element lists to mapByClass along with one of
 * MappingTable's class-keyed converter maps, then cast the result to the target list type. Point
 * conversions copy the two coordinates.
 */
package com.tortario.qanda.data.schoolexam.mapper

import com.tortario.qanda.core.mapByClass
import com.tortario.qanda.data.schoolexam.model.DrawingDto
import com.tortario.qanda.data.schoolexam.model.PointDto
import com.tortario.qanda.data.schoolexam.model.StrokeDto
import com.tortario.qanda.domain.schoolexam.model.Drawing
import com.tortario.qanda.domain.schoolexam.model.Point
import com.tortario.qanda.domain.schoolexam.model.Stroke

internal fun DrawingDto.toEntity(): Drawing =
    Drawing(strokes.mapByClass(MappingTable.dtoToEntity) as List<Stroke>)

internal fun StrokeDto.toEntity(): Stroke =
    Stroke(points.mapByClass(MappingTable.dtoToEntity) as List<Point>)

/**
 * Arguments are positional, so xCoordinate fills Point's first parameter and yCoordinate its
 * second.
 */
internal fun PointDto.toEntity(): Point =
    Point(xCoordinate, yCoordinate)

internal fun Stroke.toDto(): StrokeDto =
    StrokeDto(points.mapByClass(MappingTable.entityToDto) as List<PointDto>)

internal fun Drawing.toDto(): DrawingDto =
    DrawingDto(strokes = strokes.mapByClass(MappingTable.entityToDto) as List<StrokeDto>)

/**
 * Coordinates are passed to PointDto in the same x-then-y order.
 */
internal fun Point.toDto(): PointDto =
    PointDto(x, y)
