package com.tortario.qanda.textsearch.conceptinfo.ui

import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents

/**
 * Callbacks from the concept info list to its host: taps, count updates, reports, and source type.
 */
interface ConceptInfoListener {
    fun onContentClick(content: ContentPlatformContents)
    fun getSourceType(): String
    fun onConceptCountChanged(count: Int)
    fun onReportMessage(id: Int, message: String)
}
