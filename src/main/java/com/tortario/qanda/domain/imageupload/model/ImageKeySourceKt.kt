package com.tortario.qanda.domain.imageupload.model

/**
 * Exact, case-sensitive match. "qnaImage" gives QNA_IMAGE, while "QnaImage" or any unknown string
 * falls back to SEARCH_NORMAL.
 */
fun String.fromSource(): ImageKeySource =
    ImageKeySource.values().firstOrNull { it.source == this }
        ?: ImageKeySource.SEARCH_NORMAL
