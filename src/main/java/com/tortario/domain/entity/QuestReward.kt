/*
 * Reward attached to a quest: an image URL and a deep link, both nullable.
 */
package com.tortario.domain.entity

data class QuestReward(
    var imageUrl: String? = null,
    var deepLink: String? = null
)
