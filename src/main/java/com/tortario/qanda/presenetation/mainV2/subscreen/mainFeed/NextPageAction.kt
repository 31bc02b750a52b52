/*
 * Advances the main feed pager by one page from whichever page is currently shown.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed

object NextPageAction: (MainFeedFragment) -> Unit {
    override fun invoke(mainFeedFragment: MainFeedFragment) {
        val nextPageNumber = mainFeedFragment.binding.viewpager.currentItem + 1
        mainFeedFragment.binding.viewpager.currentItem = nextPageNumber
    }
}
