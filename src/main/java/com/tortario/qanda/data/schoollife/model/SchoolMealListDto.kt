package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolMealListDto(
    val schoolMeals: List<SchoolMealDto>
)
