/*
 * Holds community filter choices in one shared mutable object: cached topic subjects, selected ids
 * and tag ids, and the sort order, which starts as RECENTLY.
 */
package com.tortario.community.repository

import androidx.annotation.StringRes
import com.tortario.community.model.TopicSubject
import res.CommunityStrings

object CommunityFilterCache {
    var topicSubjects: List<TopicSubject> = emptyList()
    var selectedIds: List<Int> = emptyList()
    var selectedTagIds: List<Int> = emptyList()
    var searchOrder: SearchOrder = SearchOrder.RECENTLY

    /**
     * Each order pairs a string resource for its label with its query value.
     */
    enum class SearchOrder(@StringRes val resId: Int, val query: String) {
        RECENTLY(CommunityStrings.recently, "most_recent"),
        SCORE(CommunityStrings.score, "score")
    }
}
