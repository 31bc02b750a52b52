package com.tortario.qanda.data.scrapnote.source.local

import r5.q_2

object NoCardCache {
	/**
	 * true means cardId Is Required
	 */
	var cardRequiredMap =  LinkedHashMap<Long, Boolean>()

	/**
	 * Unrecorded ids default to true: a card is required unless marked otherwise.
	 */
	fun isCardRequired(cardId: Long) = cardRequiredMap[cardId] ?: true

	val unitEvents = q_2<Unit>()
	val unitEventsAlias: q_2<Unit> = unitEvents
}
