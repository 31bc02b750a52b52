/*
 * Exception type that records which FeedAction failed to be unset.
 */
package com.tortario.domain.feed.model

class FeedActionUnsetFailedException(val action: FeedAction) : Exception()
