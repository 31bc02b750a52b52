/*
 * Turns each state emitted for a banner screen into a Status for the callback and, on success,
 * moves the loaded AdView into the BannerAdView's container.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.google.android.gms.ads.AdView
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.dp
import logging.Logger

class BannerAdViewStateHandler(
    private val view: BannerAdView,
    private val block: (Status) -> Unit
) {

    /**
     * A value that is not a UiState, or a Success whose data is not an AdView, throws
     * ClassCastException.
     */
    fun collect(result: Any) {
        (result as UiState<*>).handle()
    }

    private fun UiState<*>.handle() {
        when (this) {
            is UiState.Loading -> {
                block(Status.LOADING)
            }
            is UiState.Error -> {
                block(Status.FAILED)
                Logger.e(exception)
            }
            is UiState.Success -> {
                block(Status.SUCCESS)

                // Detach the ad view from any previous container before re-adding it
                val adView = (data as AdView).apply {
                    (parent as? FrameLayout)?.removeView(this)
                }
                view.container.addView(adView)
                view.container.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 312.dp
                }
                // ViewStateManager is told the ad was shown only after the ad sits in the
                // container with its height set.
                ViewStateManager.onShown(view.adType)
            }
        }
    }
}
