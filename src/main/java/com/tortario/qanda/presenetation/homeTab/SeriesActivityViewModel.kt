/*
 * Backs a series tab shown in a web view. It fetches the tab's URL, first forcing a token refresh
 * for logged-in users, and publishes the URL through a LiveData. It also times how long the series
 * is viewed and sends the elapsed milliseconds in a view log. elapsedTime is the shared timestamp:
 * a URL request and each successful log reset it, so every logged duration counts from the later
 * of those two events. It also keeps a most-recent-first list of viewed series ids in local
 * storage.
 */
package com.tortario.qanda.presenetation.homeTab

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.z_2

import auth.AuthTokenManager

import com.tortario.baseapp.baseV3.BaseViewModelV2

import core.base.z0_2

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

import livedata.asLiveData

import localstore.LastSeriesId
import localstore.LocalStore

import re0.a_2

import usecase.GetHomeTabSeriesWebViewUrlUseCase
import usecase.PutHomeTabSeriesViewLogUseCase
import usecase.SeriesTabWebUrlRequest
import usecase.SeriesViewLogRequest

import java.util.Calendar

class SeriesActivityViewModel(
    private val localStore: LocalStore,
    private val getHomeTabSeriesWebViewUrlUseCase: GetHomeTabSeriesWebViewUrlUseCase,
    private val putHomeTabSeriesViewLogUseCase: PutHomeTabSeriesViewLogUseCase,
    private val authTokenManager: AuthTokenManager,
) : BaseViewModelV2() {
    /**
     * Holds the start time in epoch milliseconds, as set by resetElapsedTime.
     */
    private var elapsedTime: Long = 0L

    // series tab webview url
    private val _seriesTabWebUrl = z_2<String>()
    private val seriesTabWebUrl: LiveData<String> = _seriesTabWebUrl.asLiveData()
    private val _flag = z_2<Boolean>()

    init {
        _flag.asLiveData()
    }

    fun emitSeriesTabWebUrlStream(
        seriesId: String?,
        previous_page: String,
        extras: HashMap<String, String>,
    ) {
        viewModelScope.launch {
            resetElapsedTime()
            // This writes into the caller's map, so the from_screen entry stays in it after the
            // call.
            extras["from_screen"] = previous_page
            viewModelScope.launch {
                // If the token refresh or the URL fetch fails, the error is logged and no URL is
                // emitted.
                runCatching {
                    if (authTokenManager.isLoggedIn()) {
                        // The refresh finishes before the URL is requested, so the request is made
                        // after the token has been refreshed.
                        withContext(z0_2.b()) {
                            authTokenManager.getToken(forceRefresh = true)
                        }
                    }
                    val url =
                        getHomeTabSeriesWebViewUrlUseCase.execute(SeriesTabWebUrlRequest(seriesId, extras)).await()
                    // Reached only when both the token refresh and the URL fetch succeed.
                    _seriesTabWebUrl.o(url)
                }.onFailure { e ->
                    a_2.d(e)
                }
            }
        }
    }

    fun getSeriesTabWebUrl() = seriesTabWebUrl

    fun putSeriesViewLog(
        seriesId: String?,
        fromScreen: String,
        extras: HashMap<String, String>,
    ) {
        // For example, a reset at 1000 and a log at 6500 send "5500". This also writes into the
        // caller's map.
        extras["elapsed"] = (Calendar.getInstance().timeInMillis - elapsedTime).toString()
        subscribeWithCallbacks(
            putHomeTabSeriesViewLogUseCase.execute(
                SeriesViewLogRequest(
                    seriesId,
                    fromScreen,
                    extras,
                )
            ),
            {
                // success
                resetElapsedTime()
            },
            { e ->
                // error
                a_2.d(e)
            }
        )
    }

    fun resetElapsedTime() {
        elapsedTime = Calendar.getInstance().timeInMillis
    }

    fun updateLastSeriesIds(seriesId: String, contentId: String) {
        localStore.run {
            getSeriesList("last_series_ids")
                .toMutableList()
                .apply {
                    // Inserting at index 0 and then applying distinctBy keeps the first occurrence
                    // of each seriesId. A re-viewed series therefore moves to the front with its
                    // new contentId, and its older entry is dropped: a list [B, A] plus a new A
                    // becomes [A, B].
                    add(0, LastSeriesId(seriesId, contentId))
                }
                .run {
                    distinctBy { each ->
                        each.seriesId()
                    }
                }
                .run {
                    putSeriesList("last_series_ids", this)
                }
        }
    }
}
