package com.tortario.qanda.mainV2.home.model

import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlin.reflect.KFunction

// Converters keyed by the class of the value they convert.
internal object MappingTable {
    /**
     * Keys are Java classes and values are the matching toParcel references. A type missing here
     * has no converter in this table.
     */
    val entityToParcelMap = hashMapOf<Class<*>, KFunction<*>>(
        HomeWidgetContents.HomeSchoolExam.Tab.Item::class.java to HomeWidgetContents.HomeSchoolExam.Tab.Item::toParcel,
        HomeWidgetContents.HomeSchoolExam.Tab::class.java to HomeWidgetContents.HomeSchoolExam.Tab::toParcel,

    )
    /**
     * This mirrors entityToParcelMap. Adding a type to one table needs its reverse here to
     * round-trip.
     */
    val parcelToEntityMap = hashMapOf<Class<*>, KFunction<*>>(
        HomeSchoolExamTabColumnParcel::class.java to HomeSchoolExamTabColumnParcel::toEntity,
        HomeSchoolExamTabItemParcel::class.java to HomeSchoolExamTabItemParcel::toEntity
    )
}
