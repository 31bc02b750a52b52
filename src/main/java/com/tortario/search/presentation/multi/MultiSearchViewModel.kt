/*
 * Holds the state shared by every page of a paged search screen: it reads the search sources,
 * start page and entry point from saved state, and exposes LiveData streams that pages write to
 * and the activity observes. Account info and search ad behaviour come from the injected delegates
 * through Kotlin interface delegation. Most setters post inside viewModelScope.launch, which runs
 * on the main dispatcher, so they can be called from any thread. closeSearch, triggerRefresh and
 * emitWebAd set values directly, so they need the main thread.
 */
package com.tortario.search.presentation.multi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetBannerUseCase
import com.tortario.qanda.domain.common.model.webview.NavigationInfo
import com.tortario.search.presentation.viewModel.SearchViewModel.WebAdRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MultiSearchViewModel @Inject constructor(
    private val getBannerUseCase: GetBannerUseCase,
    val premiumManager: PremiumManager,
    savedStateHandle: SavedStateHandle,
    accountInfoViewModelDelegate: AccountInfoViewModelDelegate,
    searchAdManagerDelegate: SearchAdManagerDelegate,
) :
    BaseViewModelV2(),
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate,
    SearchAdManagerDelegate by searchAdManagerDelegate {

    /**
     * Read on first access; requireNotNull throws if the opener left out the extra, and
     * hasSingleSource below forces this read while the view model is being built.
     */
    val searchSources by lazy {
        requireNotNull(savedStateHandle.get<List<SearchSource>>(MultiSearchActivity.EXTRA_SEARCH_SOURCES))
    }
    /**
     * Unlike searchSources, nothing here forces this read, so a missing extra only throws when a
     * caller first reads startIndex.
     */
    val startIndex by lazy {
        requireNotNull(savedStateHandle.get<Int>(MultiSearchActivity.EXTRA_CURRENT_INDEX))
    }

    /** Where the search was started from, handed to every page; empty when the opener names none. */
    val entryPoint: String = savedStateHandle.get<String>(MultiSearchActivity.EXTRA_ENTRY_POINT) ?: ""

    /** Set once a purchase or a watched reward ad has freed this screen from ads. */
    var hasPurchased = false

    /** Emits when a page asks to close the search ([closeSearch]); the activity goes back. */
    val onBackEvent = SingleLiveEvent<Unit>()

    val mutableNavigationInfo = MutableLiveData<NavigationInfo>()
    val navigationInfo: LiveData<NavigationInfo>
        get() = mutableNavigationInfo

    val mutableSearchFinished = MutableLiveData<Boolean>()
    val searchFinished: LiveData<Boolean>
        get() = mutableSearchFinished

    val mutableProgress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = mutableProgress

    /**
     * First is whether the dim overlay shows, second the page index it covers; hideDimmed pairs
     * false with null.
     */
    val mutableDimmed = MutableLiveData<Pair<Boolean, Int?>>()
    val dimmed: LiveData<Pair<Boolean, Int?>>
        get() = mutableDimmed

    /**
     * Typed Any, but showToast only ever posts a String.
     */
    private val mutableToastEvent = MutableLiveData<Any>()
    val toastEvent: LiveData<Any>
        get() = mutableToastEvent

    private val mutableDismissAd = MutableLiveData<Event<SearchEventModel.DismissAd>>()
    val dismissAd: LiveData<Event<SearchEventModel.DismissAd>>
        get() = mutableDismissAd

    /**
     * Computed once at construction from the source count, e.g. a list of one source gives true.
     */
    var hasSingleSource = searchSources.size == 1

    var counter = 0

    val webAdRequest = SingleLiveEvent<WebAdRequest>()

    /**
     * Starts at false, so observers get a value as soon as they attach.
     */
    private val mutableLoading = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableRefresh = MutableLiveData<Event<Boolean>>()
    val refresh: LiveData<Event<Boolean>>
        get() = mutableRefresh

    private val mutableScrollToTop = MutableLiveData<Any>()
    val scrollToTop: LiveData<Any>
        get() = mutableScrollToTop

    fun setNavigationInfo(info: NavigationInfo) {
        viewModelScope.launch {
            mutableNavigationInfo.value = info
        }
    }

    fun closeSearch() {
        // Set directly, not through launch: LiveData.setValue must run on the main thread.
        onBackEvent.value = Unit
    }

    fun finishSearchLoading() {
        viewModelScope.launch {
            mutableSearchFinished.value = true
        }
    }

    fun showProgress(show: Boolean) {
        viewModelScope.launch {
            mutableProgress.value = show
        }
    }

    fun showDimmed(index: Int) {
        viewModelScope.launch {
            mutableDimmed.value = Pair(true, index)
        }
    }

    fun hideDimmed() {
        viewModelScope.launch {
            mutableDimmed.value = Pair(false, null)
        }
    }

    fun showToast(text: String) {
        viewModelScope.launch {
            mutableToastEvent.value = text
        }
    }

    fun dismissAd() {
        viewModelScope.launch {
            mutableDismissAd.value = Event(SearchEventModel.DismissAd)
        }
    }

    fun triggerRefresh() {
        // Like closeSearch, this sets the value directly, so callers must be on the main thread.
        mutableRefresh.value = Event(true)
    }

    /**
     * Emits nothing when no banner exists for the screen; any exception from the name lookup or
     * the banner fetch is logged and swallowed, so callers never see a failure.
     */
    suspend fun emitWebAd(screenNameValue: String, requestId: String) {
        try {
            val screenName = ScreenName.fromName(screenNameValue)
            // No banner for this screen: nothing to show
            val bannerAd = getBannerUseCase.getBanner(screenName, null) ?: return
            // Assigned after the suspending fetch, on the caller's coroutine context, which must
            // be the main thread for setValue.
            webAdRequest.value = WebAdRequest(bannerAd, screenName, requestId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object
}
