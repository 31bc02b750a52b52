/*
 * Models one recommended item for a concept with an integer priority.
 */
package com.tortario.qanda.domain.punda.model

data class RecommendContent(
    val conceptId: String,
    val type: String,
    val imageKey: String?,
    val title: String,
    val content: String?,
    val priority: Int,
) {
    /**
     * Pairs each kind with its lowercase string form.
     */
    enum class ContentType(val type: String) {
        PUNDA("punda"),
        VIDEO("video")
    }
}
