/*
 * Lists the three feed actions that the set and unset failure exceptions carry.
 */
package com.tortario.qanda.domain.feed.model

enum class FeedAction {
    HISTORY_SAVE, EASY, DIFFICULT
}
