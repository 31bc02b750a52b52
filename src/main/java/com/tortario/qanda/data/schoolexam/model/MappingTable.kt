/*
 * Lookup tables that pair each model class with the function reference that converts it, one map
 * per direction, so a caller can pick a converter by an object's runtime class.
 */
package com.tortario.qanda.data.schoolexam.model

import com.tortario.qanda.domain.schoolexam.model.DrawingEntity
import com.tortario.qanda.domain.schoolexam.model.PointEntity
import com.tortario.qanda.domain.schoolexam.model.StrokeEntity
import kotlin.reflect.KFunction

// Converters between DTOs and domain entities, keyed by the source class.
internal object MappingTable {
    /**
     * Values are untyped KFunction references that callers must cast or call reflectively; get
     * returns null for any unlisted class.
     */
    val dtoToEntity: HashMap<Class<*>, KFunction<*>> = hashMapOf(
        Drawing::class.java to Drawing::toEntity,
        Stroke::class.java to Stroke::toEntity,
        Point::class.java to Point::toEntity
    )

    val entityToDto: HashMap<Class<*>, KFunction<*>> = hashMapOf(
        StrokeEntity::class.java to StrokeEntity::toDto,
        DrawingEntity::class.java to DrawingEntity::toDto,
        PointEntity::class.java to PointEntity::toDto
    )
}
