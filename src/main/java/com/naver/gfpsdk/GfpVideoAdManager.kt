/*
 * A BaseVideoAd that either forwards a linear ad type and timeout to the base or leaves them to
 * its defaults. It takes only the timeout from GfpVideoProperties. Each getMutableParam call
 * bundles the current options, player and UI container into a new VideoAdMutableParam.
 */
package com.naver.gfpsdk

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.naver.gfpsdk.provider.AdVideoPlayer
import com.naver.gfpsdk.provider.VideoAdMutableParam

@Keep
internal class GfpVideoAdManager : BaseVideoAd {

    constructor(
        context: Context,
        adParam: AdParam,
        adVideoPlayer: AdVideoPlayer,
        adContainer: FrameLayout
    ) : super(
        context,
        adParam,
        adVideoPlayer,
        adContainer)

    constructor(
        context: Context,
        adParam: AdParam,
        adVideoPlayer: AdVideoPlayer,
        adContainer: FrameLayout,
        linearAdType: LinearAdType,
        timeoutMillis: Long
    ) : super(
        context,
        adParam,
        adVideoPlayer,
        adContainer,
        linearAdType,
        timeoutMillis)

    /**
     * A null argument leaves the current timeout unchanged; other property fields are not read.
     */
    override fun setGfpVideoProperties(gfpVideoProperties: GfpVideoProperties?) {
        gfpVideoProperties?.let {
            this.timeoutMillis = it.timeoutMillis
        }
    }

    override fun getMutableParam(): VideoAdMutableParam =
        VideoAdMutableParam(this.videoAdOptions, this.adVideoPlayer, this.uiContainer)
}
