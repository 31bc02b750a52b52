package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeSchoolLifeDto(
        val meals: List<HomeMealsDto>?,
        val timetableEvents: List<HomeTimetableEventsDto>?,
        val timetableTitle: String
    ): HomeWidgetContentsDto() {
        @Serializable
        data class HomeMealsDto(
            val mealTitle: String,
            val mealType: String,
            val meals: List<String>,
        )

        @Serializable
        data class HomeTimetableEventsDto(
            val timetablePeriod: Int,
            val title: String
        )
    }
}
