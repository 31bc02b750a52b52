package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolMealDto(
    val type: MealTypeDto,
    val name: String,
    val calories: String,
    @SerialName("targetDate")
    val date: GoogleDateDto,
    val meals: List<String>,
) {
    @Serializable
    enum class MealTypeDto {
        BREAKFAST, LUNCH, DINNER
    }
}
