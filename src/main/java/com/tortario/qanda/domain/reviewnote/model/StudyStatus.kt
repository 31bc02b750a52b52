/*
 * Three states with no fields; StudyIndexData.status holds one of them.
 */
package com.tortario.qanda.domain.reviewNote.model

enum class StudyStatus {
    CHECK,
    HIDDEN,
    NORMAL
}
