/*
 * One quest requirement with a completion flag, texts, an image, a priority and a deep link, all
 * defaulted.
 */
package com.tortario.domain.entity

data class QuestCondition(
        var isComplete: Boolean = false,
        var condition: String? = null,
        var conditionMsg: String? = null,
        var imageUrl: String? = null,
        var priority: Int = 0,
        var deepLink: String? = null

)
