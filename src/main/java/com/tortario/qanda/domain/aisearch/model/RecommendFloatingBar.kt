/*
 * Wraps an optional floating bar made of a title, keywords, light and dark keyword colors, and an
 * update flag.
 */
package com.tortario.qanda.domain.aisearch.model

data class RecommendFloatingBar(
    val floatingBar: FloatingBar?
) {
    data class FloatingBar(
        val title: String,
        val keywords: List<Any>,
        val keywordLightColor: String,
        val keywordDarkColor: String,
        val hasUpdated: Boolean
    )
}
