/*
 * Signals that setting a feed action failed and keeps that action for the caller.
 */
package com.tortario.qanda.domain.feed.model

class FeedActionSetFailedException(val action: FeedAction) : Exception()
