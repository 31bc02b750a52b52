/*
 * The ViewModel loads a web URL for the series screen and posts it to webUrl, times how long the
 * screen stays open, and sends that time with a view log. Loading the URL resets the timer, and so
 * does a successful log. putSeriesViewLog therefore measures from whichever of those came last. It
 * also keeps one stored content entry per series in local storage. Failures of either request are
 * only logged.
 */
package com.tortario.qanda.homeTab.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.hometab.usecase.GetHomeTabSeriesWebViewUrlUseCase
import com.tortario.qanda.domain.hometab.usecase.PutHomeTabSeriesViewLogUseCase
import com.tortario.qanda.domain.hometab.usecase.SeriesTabWebUrlRequest
import com.tortario.qanda.domain.hometab.usecase.SeriesViewLogRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.ArrayList

@HiltViewModel
class SeriesActivityViewModel @Inject constructor(
    private val localStore: LocalStore,
    private val getHomeTabSeriesWebViewUrlUseCase: GetHomeTabSeriesWebViewUrlUseCase,
    private val putHomeTabSeriesViewLogUseCase: PutHomeTabSeriesViewLogUseCase,
    private val authTokenManager: AuthTokenManager
) : BaseViewModelV2() {

    private val _webUrl = MutableLiveData<String>()
    val webUrl: LiveData<String> = _webUrl

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * startTimeMillis stays null until resetElapsedTime first runs; while it is null,
     * putSeriesViewLog reports an elapsed time of 0.
     */
    var startTimeMillis: Long? = null
    var elapsedTime: Long = 0

    fun emitSeriesTabWebUrlStream(
        seriesId: String?,
        previous_page: String,
        extras: HashMap<String, String>
    ) {
        viewModelScope.launch {
            resetElapsedTime()
            // The caller's map is changed in place, so the from_screen entry remains in it after
            // this call.
            extras["from_screen"] = previous_page
            viewModelScope.launch {
                try {
                    // The token is force-refreshed on the IO dispatcher, and only when an access
                    // token exists, before the URL request is awaited.
                    if (authTokenManager.getAccessToken() != null) {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(forceRefresh = true)
                        }
                    }
                    _webUrl.value = getHomeTabSeriesWebViewUrlUseCase(SeriesTabWebUrlRequest(seriesId, extras)).await()
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets the coroutine stop when its scope is cancelled
                    // instead of being logged as a failure.
                    throw e
                } catch (e: Throwable) {
                    // Failures are logged; the web URL is not updated.
                    Timber.e(e)
                }
            }
        }
    }

    fun putSeriesViewLog(seriesId: String?, fromScreen: String, extras: HashMap<String, String>) {
        // Example: a start of 10,000 ms and a log at 13,500 ms give an elapsed value of 3500.
        elapsedTime = startTimeMillis?.let { Calendar.getInstance().timeInMillis - it } ?: 0
        extras["elapsed"] = elapsedTime.toString()
        subscribeCompletable(
            putHomeTabSeriesViewLogUseCase(SeriesViewLogRequest(seriesId, fromScreen, extras)),
            onComplete = { resetElapsedTime() },
            onError = { e: Throwable -> Timber.d(e) }
        )
    }

    fun resetElapsedTime() {
        elapsedTime = 0
        startTimeMillis = Calendar.getInstance().timeInMillis
    }

    fun saveLastSeriesIds(seriesId: String, contentId: String) {
        val recentSeries = localStore.getList("last_series_ids").toMutableList()
        // Inserting at index 0 makes the new entry the one kept for its series. The result holds
        // one entry per series: [A1, B, C] saved with A2 becomes [A2, B, C].
        recentSeries.add(0, RecentSeries(seriesId, contentId))

        // Keeps the first entry of each series.
        val set = HashSet<String?>()
        // newList keeps the newest-first order of recentSeries.
        val newList: MutableList<RecentSeries> = ArrayList()
        recentSeries.forEach {
            // add returns false once that series id has been seen, so later entries of the same
            // series are dropped.
            if (set.add(it.seriesId)) {
                newList.add(it)
            }
        }
        localStore.putList(
            "last_series_ids",
            newList
        )
    }
}
