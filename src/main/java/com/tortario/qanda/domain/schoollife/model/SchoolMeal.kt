package com.tortario.qanda.domain.schoollife.model

import java.util.Date

data class SchoolMeal @JvmOverloads constructor(
    val type: MealType, // 아침, 점심, 저녁
    val name: String, // Menu 명,
    val calories: String,
    val date: Date,
    val meals: List<String>, // [오징어볶음, 밥, 미역줄기볶음...]
    var isMainMeal: Boolean = false,// 대표메뉴
) {
    enum class MealType {
        BREAKFAST, LUNCH, DINNER, UNSPECIFIED
    }
}
