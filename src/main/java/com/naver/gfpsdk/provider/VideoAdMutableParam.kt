/*
 * Bundles video ad options, the player and the UI container with an optional S2S click handler
 * that defaults to null, and Keep preserves the class during code shrinking.
 */
package com.naver.gfpsdk.provider

import android.view.ViewGroup
import androidx.annotation.Keep
import com.naver.gfpsdk.GfpVideoAdOptions
import com.naver.gfpsdk.S2SClickHandler

@Keep
data class VideoAdMutableParam(
    val videoAdOptions: GfpVideoAdOptions,
    val adVideoPlayer: AdVideoPlayer,
    val uiContainer: ViewGroup,
    val s2SClickHandler: S2SClickHandler? = null
)
