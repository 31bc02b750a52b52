/*
 * Defines paired presenter and view contracts for a keyword search screen and for its paged result
 * list, each presenter typed to its own view through BasePresenter.
 */
package com.tortario.qanda.textsearch.ui

import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.baseapp.ui.base.BasePresenter
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.TextSearchResult
import com.tortario.qanda.textsearch.result.ui.TextSearchResultState

/**
 * Nothing here has behaviour; implementations such as TextSearchPresenter must keep view calls
 * null-safe, since views come and go.
 */
interface TextSearchContract {
    interface Presenter : BasePresenter<TextSearchView> {
        fun validateKeyword(keyword: String): Boolean
        fun checkGrade()
        fun requestConceptSearchHint()
    }

    /**
     * Extending LifecycleOwner lets the presenter take lifecycleScope from the view, or from its
     * view lifecycle owner when the view is a Fragment.
     */
    interface TextSearchView : LifecycleOwner {
        fun showInvalidKeywordMessage()
        fun showNonStudentMessage()
        fun showStudentMessage()
        fun showSearchScreen()
        fun setSearchHint(keyword: String)
        fun showHintLoading()
        fun hideHintLoading()
        fun showErrorMessage()
    }

    /**
     * This presenter holds the result state and the paging position, while its view turns that
     * state into a title.
     */
    interface TextSearchResultPresenter : BasePresenter<TextSearchResultView> {
        fun setKeyword(keyword: String)
        fun getState(): TextSearchResultState
        fun onResultLoaded(result: TextSearchResult)
        fun refresh()
        fun getPageRange(): Pair<Int, Int>
        fun onResultClicked(result: TextSearchResult)
        fun loadNextPage()
        fun hasNextPage(): Boolean
        fun setLoading(isLoading: Boolean)
    }

    interface TextSearchResultView : LifecycleOwner {
        /**
         * Callers that omit isFirstLoad get false.
         */
        fun getResultTitle(state: TextSearchResultState, isFirstLoad: Boolean = false): String
        fun showResultLoading()
        fun hideResultLoading()
        fun showResults(title: String, results: List<BaseRecyclerItem>)
        fun showEmptyResults()
    }
}
