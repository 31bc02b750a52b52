/*
 * Exception type that records which FeedAction failed to be set.
 */
package com.tortario.domain.feed.model

class FeedActionSetFailedException(val action: FeedAction) : Exception()
