package com.tortario.qanda.academy.home.ui

import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.qnote.model.ReviewNoteDataModel

/**
 * @param noteName : 노트 이름
 * @param pages : 페이지들
 * @param pendingPages : 제출 대기 중인 페이지들
 */
data class PendingNoteData(
    val noteName: String,
    val pages: List<ReviewNoteDataModel>,
    val pendingPages: List<ReviewNoteSubmission>
)
