package com.tortario.qanda.data.reviewNote.source.local

import androidx.lifecycle.MutableLiveData

object NoCardCache {
    val cardUpdates = MutableLiveData<Unit>()
    /**
     * Same instance as cardUpdates, so holders of this view can post too.
     */
    val cardUpdatesView: MutableLiveData<Unit> = cardUpdates
    private var cardStates = mutableMapOf<Long, Boolean>()

    // cardId : true - 기본 array, false - 보충설명 후 array
    fun shouldShowCard(cardId: Long): Boolean = cardStates[cardId] ?: true
}
