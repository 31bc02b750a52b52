package com.tortario.qanda.setting.studyeconomize

/**
 * The items of the remotely configured study-economize list, in their configured order.
 */
data class StudyEconomizeData(
    val data: List<StudyEconomizeModel>
)
