/*
 * Process-wide state: per-card required flags, where unlisted cards count as required, plus one
 * LiveData event stream.
 */
package com.tortario.qanda.data.scrapnote.source.local

import androidx.lifecycle.MutableLiveData

object NoCardCache {
	/**
	 * true means cardId Is Required
	 */
	var cardRequiredMap =  LinkedHashMap<Long, Boolean>()

	fun isCardRequired(cardId: Long) = cardRequiredMap[cardId] ?: true

	val unitEvents = MutableLiveData<Unit>()
	/**
	 * Refers to the same LiveData as unitEvents, so observers of either see the same events.
	 */
	val unitEventsAlias: MutableLiveData<Unit> = unitEvents
}
