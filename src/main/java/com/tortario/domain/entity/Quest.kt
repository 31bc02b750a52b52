/*
 * Mutable quest record holding nullable text fields, a due date, a completion flag, a list of
 * conditions and an optional reward.
 */
package com.tortario.domain.entity

import java.util.Date

data class Quest(
    var id: Int = 0,
    var title: String? = null,
    var content: String? = null,
    var questType: String? = null,
    var remainTime: String? = null,
    var dueDate: Date? = null,
    var isQuestComplete: Boolean = false,
    var questConditions: MutableList<QuestCondition>? = null,
    var questReward: QuestReward? = null


)
