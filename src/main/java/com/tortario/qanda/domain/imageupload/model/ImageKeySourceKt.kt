package com.tortario.qanda.domain.imageupload.model

/**
 * Exact, case-sensitive match. "qnaImage" gives QNA_IMAGE, while "QnaImage" or any unknown string
 * falls back to SEARCH_NORMAL.
 */
fun String.fromSource(): ImageKeySource =
    ImageKeySource.values().firstOrNull { it.source == this }
        ?: ImageKeySource.SEARCH_NORMAL

/**
 * The source whose constant is named name ("QNA_IMAGE"), as the React screens send it; null for any other name.
 */
fun imageKeySourceOf(name: String): ImageKeySource? =
    ImageKeySource.values().firstOrNull { it.name == name }
