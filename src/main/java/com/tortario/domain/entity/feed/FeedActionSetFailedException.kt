/*
 * Exception for a failed feed action set, carrying which action failed.
 */
package com.tortario.domain.entity.feed

class FeedActionSetFailedException(
    val action: FeedAction
) : Exception()
