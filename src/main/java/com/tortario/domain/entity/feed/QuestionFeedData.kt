/*
 * Mutable, Serializable holder of one question's feed figures (counts, boolean flags, rates and
 * text tags); every field has a default, so a no-argument instance can be built.
 */
package com.tortario.domain.entity.feed

import java.io.Serializable

data class QuestionFeedData(
        var exposalCount: Int = 0,
        var subtitle: String? = null,
        var difficultCount: Int = 0,
        var title: String? = null,
        var historySaveCount: Int = 0,
        var isDifficult: Boolean = false,
        var easyCount: Int = 0,
        var topRate: String? = null,
        var isEasy: Boolean = false,
        var isHistorySave: Boolean = false,
        var correctRate: Float? = null,
        var textTags: List<String>? = null
) : Serializable
