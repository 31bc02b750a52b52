/*
 * Holds the community feed's in-house ads and passes them one at a time to the ad insert use case
 * while it places them into a post list. loadAds must run before insertAds, because it fills the
 * pending queue that pollAd drains. Each ad is polled only once, so once the queue is empty, later
 * inserts receive null.
 */
package com.tortario.community.usecase

import com.tortario.community.model.AdType
import com.tortario.community.model.PostItem
import java.util.LinkedList
import adconstant.AdConstant
import adinsert.AdInsertUseCase
import communityad.AdResponse

class InHouseUseCase(
    private val getCommunityAdUseCase: GetCommunityAdUseCase,
    private val getAdInsertUseCase: AdInsertUseCase
) {
    /**
     * FIFO queue: poll removes the head and returns null when the queue is empty.
     */
    private val pendingAds = LinkedList<AdType.InHouseAd>()
    private val allAds = mutableListOf<AdType.InHouseAd>()

    fun clearAds() {
        pendingAds.clear()
        allAds.clear()
    }

    fun setInsertEnabled(enabled: Boolean) {
        getAdInsertUseCase.setEnabled(enabled)
    }

    fun isInsertEnabled(): Boolean {
        return getAdInsertUseCase.isEnabled()
    }

    fun hasAds(ads: AdResponse?): Boolean {
        return (ads?.ads?.size ?: 0) > 0
    }

    fun insertAds(items: List<PostItem>, addToHead: Boolean): List<PostItem> {
        return getAdInsertUseCase.insertInto(items, { pollAd() }, addToHead)
    }

    suspend fun fetchCommunityAd(): AdResponse {
        return getCommunityAdUseCase.suspendExecute(Unit)
    }

    private fun pollAd(): AdType.InHouseAd? {
        return pendingAds.poll()
    }

    fun loadAds(communityAd: AdResponse) {
        // Clearing and resetting first means a new response replaces the previous ads rather than
        // adding to them. A null ads list leaves both lists empty.
        clearAds()
        getAdInsertUseCase.reset()
        communityAd.ads?.let { adList ->
            pendingAds.addAll(adList)
            allAds.addAll(adList)
        }
    }

    fun applyConstant(constantModel: AdConstant) {
        getAdInsertUseCase.applyConstant(constantModel)
    }

}
