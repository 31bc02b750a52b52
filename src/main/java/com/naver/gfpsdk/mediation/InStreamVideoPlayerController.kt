package com.naver.gfpsdk.mediation

import model.GfpVideoAdQoeInfo
import model.NonLinearAdInfo

/**
 * In-Stream VideoPlayer Controller
 */
interface InStreamVideoPlayerController {
    fun start(isCompanionAdEnabled: Boolean)
    fun resume()
    fun pause()
    fun destroy()
    /**
     * Optional controls; implementations without support can keep the default no-op.
     */
    fun skip() {
        // no op
    }
    fun clickVideoAd() {
        // no op
    }
    fun showOverlayUi() {
        // no op
    }
    fun hideOverlayUi() {
        // no op
    }
    /**
     * May return null when no loudness information is available.
     */
    fun getLoudnessInfo() : String?
    /**
     * Get the current NonLinearAdInfo.
     */
    fun getNonLinearAdInfo(): NonLinearAdInfo?
    /**
     * Get the latest GfpVideoAdQoeInfo observed.
     */
    fun getGfpVideoAdQoeInfo(): GfpVideoAdQoeInfo?
}
