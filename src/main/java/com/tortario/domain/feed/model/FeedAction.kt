/*
 * Enumerates the three feed actions passed to the set and unset calls.
 */
package com.tortario.domain.feed.model

enum class FeedAction { HISTORY_SAVE, EASY, DIFFICULT }
