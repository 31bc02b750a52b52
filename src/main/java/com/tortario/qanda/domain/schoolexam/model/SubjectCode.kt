/*
 * Lists subject areas, with SUBJECT_CODE_UNSPECIFIED as the value for no specific subject.
 */
package com.tortario.qanda.domain.schoolexam.model

/**
 * 시판 영역
 */
enum class SubjectCode {
    SUBJECT_CODE_UNSPECIFIED, MATH, KOREAN, ENGLISH, SCIENCE, SOCIAL_STUDIES
}
