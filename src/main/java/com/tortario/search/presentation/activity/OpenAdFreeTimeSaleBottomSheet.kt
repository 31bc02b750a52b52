/*
 * Saves a time-sale offer's timing and deeplink to local storage, then shows its bottom sheet, or
 * only marks it pending while fragments are attached.
 */
package com.tortario.search.presentation.activity

import com.tortario.premium.ad.TimeSaleAdBottomSheetFragment
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeTimeSale
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal suspend fun SearchActivity.openAdFreeTimeSaleBottomSheet(
    ad: WebViewAdFreeTimeSale
) {
    if (shouldShowTimeSaleAd(ad)) {
        localStore.putLong("time_sale_start_time", System.currentTimeMillis(), false)
        // A missing end time or duration is stored as 0.
        localStore.putLong("end_time_sale_experiment_time", ad.endExperimentTime ?: 0L, false)
        localStore.putLong("time_sale_duration", ad.durationTime ?: 0L, false)
        localStore.putString("time_sale_experiment_deeplink", ad.deeplink)
        // The term is today's local date in the device's default time zone, as ISO text such as
        // 2024-03-07.
        localStore.putString(
            "time_sale_term",
            Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toString()
        )

        // If any fragment is already attached, only the pending flag is set and no sheet is shown
        // here.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            timeSaleAdPending = true
        } else {
            TimeSaleAdBottomSheetFragment().show(supportFragmentManager, TimeSaleAdBottomSheetFragment::class.java.name)
        }
    }
}
