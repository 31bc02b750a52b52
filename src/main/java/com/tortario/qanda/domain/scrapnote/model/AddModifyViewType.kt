package com.tortario.qanda.domain.scrapnote.model

enum class AddModifyViewType {
    INPUT, TITLE, LIST
}
