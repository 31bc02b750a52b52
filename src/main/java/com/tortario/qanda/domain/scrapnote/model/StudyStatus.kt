package com.tortario.qanda.domain.scrapnote.model

enum class StudyStatus {
    CHECK, HIDDEN, NORMAL
}
