package com.naver.gfpsdk.video

import android.view.ViewGroup
import androidx.annotation.Keep
import com.naver.gfpsdk.video.internal.player.VideoRendererApi

/**
 * Holds the [adContainer] in which the ad is placed, together with the
 * [videoRendererApi] and the [uiElementViewGroupFactory].
 */
@Keep
data class AdDisplayContainer(
    val adContainer: ViewGroup,
    val videoRendererApi: VideoRendererApi,
    val uiElementViewGroupFactory: UiElementViewGroup.Factory,
)
