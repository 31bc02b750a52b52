/*
 * Carries the URL of the student QnA page.
 */
package com.tortario.qanda.domain.qna.model

data class QnaConfig(val qnaStudentPageUrl: String)
