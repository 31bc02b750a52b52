/*
 * Holds one study item's display fields with an integer price.
 */
package com.tortario.qanda.setting.studyeconomize

data class StudyEconomizeModel constructor(
    var title: String,
    var subTitle: String,
    var imageUri: String,
    var format: String,
    var price: Int
)
