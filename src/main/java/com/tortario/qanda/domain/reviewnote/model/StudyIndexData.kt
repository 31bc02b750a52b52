/*
 * Mutable study status and count, Serializable so that StudyCardContent can hold it.
 */
package com.tortario.qanda.domain.reviewNote.model

import java.io.Serializable

data class StudyIndexData (
    var status: StudyStatus,
    var currentStudyCount: Int
): Serializable
