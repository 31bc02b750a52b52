package com.tortario.qanda.mainV2.home.model

import com.tortario.qanda.domain.home.model.HomeWidgetContents

// Converters keyed by the class of the value they convert.
internal object MappingTable {
    /**
     * Keys are Java classes and values call the matching toParcel. A type missing here
     * has no converter in this table.
     */
    val entityToParcelMap = hashMapOf<Class<*>, (Any) -> Any>(
        HomeWidgetContents.HomeSchoolExam.Tab.Item::class.java to { it: Any -> (it as HomeWidgetContents.HomeSchoolExam.Tab.Item).toParcel() },
        HomeWidgetContents.HomeSchoolExam.Tab::class.java to { it: Any -> (it as HomeWidgetContents.HomeSchoolExam.Tab).toParcel() },

    )
    /**
     * This mirrors entityToParcelMap. Adding a type to one table needs its reverse here to
     * round-trip.
     */
    val parcelToEntityMap = hashMapOf<Class<*>, (Any) -> Any>(
        HomeSchoolExamTabColumnParcel::class.java to { it: Any -> (it as HomeSchoolExamTabColumnParcel).toEntity() },
        HomeSchoolExamTabItemParcel::class.java to { it: Any -> (it as HomeSchoolExamTabItemParcel).toEntity() }
    )
}
