/*
 * Each call builds a new UiElementViewManager for the owner view group, wired to a relay that
 * passes its events to the owner's listener.
 */
package com.naver.ads.video.player

import com.naver.ads.internal.video.UiElementViewManager

internal class UiElementViewManagerFactory(
    private val owner: UiElementViewGroup,
) : () -> UiElementViewManager {

    override fun invoke(): UiElementViewManager {
        return UiElementViewManager(
            owner,
            UiElementViewEventRelay(owner),
        )
    }
}
