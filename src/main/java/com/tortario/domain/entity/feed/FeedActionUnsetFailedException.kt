/*
 * Exception for a failed feed action unset, keeping which action failed.
 */
package com.tortario.domain.entity.feed

class FeedActionUnsetFailedException(
    val action: FeedAction
) : Exception()
