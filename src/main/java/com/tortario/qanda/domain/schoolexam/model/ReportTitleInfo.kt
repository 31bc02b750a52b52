package com.tortario.qanda.domain.schoolexam.model

import com.tortario.qanda.domain.academy.model.NextAssignmentState

/**
 * Top Bar 에 필요한 정보
 */
data class ReportTitleInfo(
    val header: String,
    val title: String,
    val subjectCode: SubjectCode,
    val buttonState: NextAssignmentState = NextAssignmentState.None,
    val totalScore: Float? = null
)
