/*
 * Serializable form of the study item; unlike StudyEconomizeModel, its price is a Double.
 */
package com.tortario.qanda.setting.studyeconomize

import kotlinx.serialization.Serializable

@Serializable
data class StudyEconomizeModelDto(
    var title: String,
    var subTitle: String,
    var imageUri: String,
    var format: String,
    var price: Double,
)
