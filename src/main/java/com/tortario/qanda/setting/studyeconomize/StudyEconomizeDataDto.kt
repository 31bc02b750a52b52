/*
 * Serializable wrapper whose data field holds the list of item DTOs.
 */
package com.tortario.qanda.setting.studyeconomize

import kotlinx.serialization.Serializable

@Serializable
data class StudyEconomizeDataDto(
    var data: List<StudyEconomizeModelDto>
)
