/*
 * Loads the home widgets either fresh from the server or from the HTTP response cache, deletes a
 * cache directory on request, and forwards ad impressions to AdRepository. Quick-button
 * impressions are deduplicated by saving the last reported ad UUID in LocalStore, under a mutex.
 */
package com.tortario.qanda.data.home.repository

import android.content.Context
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.home.model.toHomeWidgets
import com.tortario.qanda.data.home.source.remote.HomeRestApi
import com.tortario.qanda.data.reports.model.toAdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.HomeWidgets
import com.tortario.qanda.domain.home.repository.HomeRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class HomeRepositoryImpl @Inject constructor(
    private val context: Context,
    private val homeRestApi: HomeRestApi,
    private val adRepository: AdRepository,
    private val localStore: LocalStore
) : HomeRepository {

    /**
     * Serializes the read-compare-write of the stored UUID so that two concurrent calls for the
     * same ad cannot both report it; it covers only this instance.
     */
    private val mutex = Mutex()

    override suspend fun getHomeWidgets(fromCache: Boolean): HomeWidgets? {
        // Network failures propagate to the caller, while on the cache path any failure, such as
        // having no usable cached response, becomes null.
        return if (!fromCache) {
            homeRestApi.getHome().toHomeWidgets()
        } else {
            runCatching { homeRestApi.getCachedHome().toHomeWidgets() }
                .onSuccess {
                    Timber.d("Home cache hit")
                }.onFailure {
                    Timber.e(it)
                }.getOrNull()
        }
    }

    override fun clearHomeWidgets() {
        File(context.cacheDir, "home_api_response_cache").deleteRecursively()
    }

    /**
     * killSwitch is passed through unchanged as fromButton.
     */
    override suspend fun reportAd(screenName: ScreenName, ad: HomeWidgetContents.Ad, killSwitch: Boolean) =
        reportViewAdQuickButton(screenName, ad, killSwitch)

    suspend fun reportViewAdQuickButton(
        screen: ScreenName,
        ad: HomeWidgetContents.Ad,
        fromButton: Boolean
    ) {
        // Hero ads are reported on every call and other screens are ignored. Quick-button ads are
        // reported only when they differ from the last one reported, so calls for A, A, B, A
        // report A, B, A.
        when (screen) {
            ScreenName.HOME_HERO -> {
                adRepository.reportAd(ad.toAdReport(screen, fromButton))
            }
            ScreenName.HOME_QUICKBUTTON -> {
                mutex.withLock {
                    // Report a quick-button ad only once until a different ad is shown.
                    if (ad.adUuid != localStore.getString("last_report_view_ad_quick_button_ad_uuid", null)) {
                        adRepository.reportAd(ad.toAdReport(screen, fromButton))
                        // Saved only after the report, so if reportAd throws, the UUID stays
                        // unrecorded and the next call for the same ad tries again.
                        localStore.putString("last_report_view_ad_quick_button_ad_uuid", ad.adUuid)
                    }
                }
            }
            else -> Unit
        }
    }

}
