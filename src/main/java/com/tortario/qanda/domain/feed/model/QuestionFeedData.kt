/*
 * Holds per-question feed statistics decoded from JSON with kotlinx.serialization, where the easy,
 * difficult and history-save counts each sit beside a matching is_ flag.
 */
package com.tortario.qanda.domain.feed.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object lacking any key still decodes; title and subtitle
 * use their own names as keys, the others use the snake_case names given.
 */
@Serializable
data class QuestionFeedData(
    @SerialName("exposal_count")
    var exposalCount: Int = 0,
    var subtitle: String? = null,
    @SerialName("difficult_count")
    var difficultCount: Int = 0,
    var title: String? = null,
    @SerialName("history_save_count")
    var historySaveCount: Int = 0,
    @SerialName("is_difficult")
    var isDifficult: Boolean = false,
    @SerialName("easy_count")
    var easyCount: Int = 0,
    @SerialName("top_rate")
    var topRate: String? = null,
    @SerialName("is_easy")
    var isEasy: Boolean = false,
    @SerialName("is_history_save")
    var isHistorySave: Boolean = false,
    @SerialName("correct_rate")
    var correctRate: Float? = null,
    @SerialName("text_tags")
    var textTags: List<String>? = null
)
