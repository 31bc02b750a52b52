/*
 * Builds a search-result panel, attaches it to the root view, and fills it on each
 * updateSearchResult call. The first time LocalStore has no record of the "update_search_result"
 * tooltip, two intro title views are shown in place of the title. That state is recorded, and
 * later calls show the given title, or hide it if empty. The carousel adapter is created on the
 * first call with a horizontal layout manager. Later calls clear and refill that same adapter.
 * Tapping a carousel item sends that question back through the activity's searchChatPresenter as a
 * postback.
 */
package com.tortario.qanda.presenetation.qandaSearch.viewbinder

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tortario.domain.entity.chatSearch.SearchedQuestion
import com.tortario.qanda.R
import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.presenetation.base.GlideRequests
import com.tortario.qanda.presenetation.qandaSearch.QandaChatActivity
import com.tortario.qanda.presenetation.qandaSearch.adapter.SearchCarouselImageAdapter
import kotlinx.android.synthetic.main.layout_search_result.view.*

class SearchResultViewBinder(var activity: QandaChatActivity, var rootView: ViewGroup, var mGlideRequests: GlideRequests, var localStore: LocalStore) {
    var view : View = View.inflate(activity, R.layout.layout_search_result, null)
    // Stays null until the first updateSearchResult call.
    var searchCarouselImageAdapter : SearchCarouselImageAdapter? = null
    init {
        rootView.addView(view)
    }

    fun updateSearchResult(title: String?, searchQuestions: List<SearchedQuestion>?) {
        view.visibility = View.VISIBLE
        // On this first-time path the title argument is ignored, even if it is not empty.
        if (!localStore.isTooltipShown("update_search_result")) {
            localStore.setTooltipShown("update_search_result")
            view.search_result_title_first_1.visibility = View.VISIBLE
            view.search_result_title_first_2.visibility = View.VISIBLE
            view.search_result_title.visibility = View.GONE
        } else {
            view.search_result_title_first_1.visibility = View.GONE
            view.search_result_title_first_2.visibility = View.GONE
            if (!TextUtils.isEmpty(title)) {
                view.search_result_title.text = title
                view.search_result_title.visibility = View.VISIBLE
            } else
                view.search_result_title.visibility = View.GONE
        }

        // The adapter and layout manager are set up only once; a repeat call just empties the
        // existing items.
        if (searchCarouselImageAdapter != null) {
            searchCarouselImageAdapter?.clear()
        } else {
            searchCarouselImageAdapter = SearchCarouselImageAdapter(activity, null, mGlideRequests, object : SearchCarouselImageAdapter.CarouselImageListener {
                override fun onSearchedQuestionClicked(position: Int, question: SearchedQuestion) {
                    activity.searchChatPresenter.sendSearchResultPostback(question)
                }
            })
            view.search_result_carousel.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // Nested scrolling is turned off so the horizontal carousel does not take part in the
            // surrounding view's nested scrolling.
            view.search_result_carousel.isNestedScrollingEnabled = false
            view.search_result_carousel.adapter = searchCarouselImageAdapter
        }

        // Runs on both paths, after the adapter is cleared or first created.
        searchCarouselImageAdapter?.add(searchQuestions)
    }
}
