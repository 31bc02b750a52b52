package com.tortario.qanda.domain.scrapnote.model

import java.io.Serializable

data class StudyIndexData(
    var status: StudyStatus,
    var currentStudyCount: Int
): Serializable
