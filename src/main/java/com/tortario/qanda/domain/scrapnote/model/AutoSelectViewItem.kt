package com.tortario.qanda.domain.scrapnote.model

data class AutoSelectViewItem(
    val section: ClassifiedSection?,
    val useClassifiedSection: Boolean
)
