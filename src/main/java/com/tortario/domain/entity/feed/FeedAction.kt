/*
 * Actions a user can set or unset on a feed item.
 */
package com.tortario.domain.entity.feed

enum class FeedAction {
    HISTORY_SAVE, EASY, DIFFICULT
}
