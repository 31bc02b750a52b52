/*
 * Full-screen ad loader: set an ad unit, show on an activity for an AdScreen, and hook shown and
 * closed callbacks.
 */
package com.tortario.qanda.advertisement.common.ui

import com.tortario.qanda.advertisement.model.AdScreen
import androidx.fragment.app.FragmentActivity

interface InterstitialViewLoader: AdViewLoader {
    fun setAdUnitId(adUnitId: String)
    fun showAd(activity: FragmentActivity, adScreen: AdScreen, shouldSkip: Boolean = false)
    fun setOnAdShown(callback: (() -> Unit)?)
    fun setOnAdClosed(callback: (() -> Unit)?)
}
