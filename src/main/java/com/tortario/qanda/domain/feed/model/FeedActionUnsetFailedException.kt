/*
 * Signals that unsetting a feed action failed and keeps that action for the caller.
 */
package com.tortario.qanda.domain.feed.model

class FeedActionUnsetFailedException(val action: FeedAction) : Exception()
