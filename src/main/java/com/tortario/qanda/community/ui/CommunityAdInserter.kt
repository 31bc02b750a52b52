package com.tortario.qanda.community.ui

import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.domain.community.model.Banner
import com.tortario.qanda.domain.community.model.Content
import com.tortario.qanda.domain.community.model.Post

/**
 * The counters persist across calls, so ad positions carry on from one page of contents to the
 * next.
 */
class CommunityAdInserter {
    var insertionEnabled = false
    var firstAdIndex = 0
    var postCount = 0
    var adCount = 0
    var adInterval = 8

    /**
     * Inserts an ad at the first ad index and after every [adInterval] posts from there.
     */
    fun insertFirstAd(
        contents: ArrayList<Content>,
        requestServerAd: () -> AdType?
    ) {
        insertAds(contents, requestServerAd) {
            // For example, with firstAdIndex 2 and interval 8, ads follow posts 2, 10 and 18. The
            // quotient > 0 check stops a second ad at the first index.
            postCount == firstAdIndex ||
                    ((postCount - firstAdIndex) % adInterval == 0 &&
                            (postCount - firstAdIndex) / adInterval > 0)
        }
    }

    /**
     * Inserts an ad after every [adInterval] posts counted from the first ad index.
     */
    fun insertMoreAd(
        contents: ArrayList<Content>,
        requestServerAd: () -> AdType?
    ) {
        insertAds(contents, requestServerAd) {
            (postCount - firstAdIndex) % adInterval == 0 &&
                    (postCount - firstAdIndex) / adInterval > 0
        }
    }

    /**
     * Insert banners into the given list.
     *
     * You should note that posts are counted every time it is called.
     */
    fun insertAds(
        contents: ArrayList<Content>,
        requestServerAd: () -> AdType?,
        doInsert: () -> Boolean
    ) {
        // ListIterator.add puts the banner after the current item and next() skips it, so inserted
        // banners are never counted or checked again.
        val iterator = contents.listIterator()
        while (iterator.hasNext()) {
            val content = iterator.next()
            if (content is Post) {
                ++postCount
            }
            if ((content is Post || (postCount == 0 && iterator.previousIndex() == 0)) && doInsert()) {
                // If no ad comes back, the slot is skipped and the next attempt waits for the next
                // interval.
                requestServerAd()?.let { ads ->
                    iterator.add(Banner(ads))
                }
            }
        }
    }

    companion object
}
