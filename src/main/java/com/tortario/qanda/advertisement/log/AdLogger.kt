/*
 * Contract for logging ad screen events, each keyed by the AdScreen shown: impressions, clicks,
 * skips, player end and durations.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.advertisement.model.AdScreen

interface AdLogger {
    fun logImpression(
        adScreen: AdScreen
    )

    fun logContentClick(
        adScreen: AdScreen
    )


    /**
     * Durations are nullable; an implementation may omit unknown values.
     */
    fun logSkipClick(
        adScreen: AdScreen,
        durationMs: Long?,
        elapsedMs: Long?
    )

    fun logPopupClick(
        adScreen: AdScreen
    )

    fun logPlayerEnd(
        adScreen: AdScreen
    )

    fun logSkipView(
        adScreen: AdScreen
    )

    fun logAdDuration(
        adScreen: AdScreen,
        duration: Long
    )
}
