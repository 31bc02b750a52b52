/*
 * Fetches the live class banner and decides whether to show it. The banner is returned only on a
 * 200 response, when isIdLocale or isThLocale holds, on a weekday, and when the banner's cycle in
 * hours has passed since the time last stored for that locale. Returning it stamps the current
 * time under that locale's key, so later calls stay empty until the cycle passes again.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.liveClass.usecase

import androidx.core.os.bundleOf
import com.tortario.qanda.data.analytics.Event
import java.time.DayOfWeek
import kotlinx.coroutines.rx2.await
import shared.app.data.repository.liveclass.LiveClassRemoteRepository
import shared.app.domain.model.liveclass.LiveClassBanner
import shared.app.main.core.Optional
import shared.app.main.core.analytics.EventLogger
import shared.app.main.core.store.LocalStore
import shared.app.time.DateFormatter

class LiveClassBannerUseCase(
    private val localStore: LocalStore,
    private val liveClassRemoteRepository: LiveClassRemoteRepository,
    private val analytics: EventLogger
) {

    suspend fun suspendExecute(): Optional<LiveClassBanner> {
        // Suspends until the Rx source emits, and an error from that source is thrown here rather
        // than turned into an empty result.
        val response = liveClassRemoteRepository.fetchBanner().await()

        if (response.code() == 200) {
            // Throws if a 200 response arrives without a body.
            val banner = requireNotNull(response.body())
            val cycle = banner.cycle

            if (localStore.isIdLocale() &&
                isCycleElapsed(localStore.sharedPreferences.getLong(KEY_ID, 0), cycle) &&
                isWeekday()) {
                if (banner.id.equals("3")) {
                    analytics.logEvent(Event.BANNER, bundleOf("view" to "topbanner_view"))
                }
                localStore.putLong(KEY_ID, System.currentTimeMillis(), false)
                return Optional(banner)

            } else if (localStore.isThLocale() &&
                isCycleElapsed(localStore.sharedPreferences.getLong(KEY_TH, 0), cycle) &&
                isWeekday()) {
                localStore.putLong(KEY_TH, System.currentTimeMillis(), false)
                return Optional(banner)

            } else {
                return Optional.empty()
            }

        } else {
            return Optional.empty()
        }
    }

    fun isCycleElapsed(lastShown: Long, liveClassCycle: Int) : Boolean {
        // For example, a cycle of 24 gives 86,400,000 ms, so a stored time of 0, the default
        // before any show, passes the check.
        val bannerCycle = HOUR * liveClassCycle
        return lastShown + bannerCycle < System.currentTimeMillis()
    }

    fun isWeekday(): Boolean {
        val clock = DateFormatter.now().dayOfWeek
        return clock != DayOfWeek.SUNDAY && clock != DayOfWeek.SATURDAY
    }

    companion object {
        private const val HOUR = 1000L * 60 * 60
        private const val KEY_ID = "id_live_class_banner_time"
        private const val KEY_TH = "th_live_class_banner_time"
    }
}
