/*
 * Forwards each received event provider to the owner's current event listener, or drops it when no
 * listener is set.
 */
package com.naver.ads.video.player

import core.EventProvider

internal class UiElementViewEventRelay(
    private val owner: UiElementViewGroup,
) : (EventProvider) -> Unit {

    override fun invoke(eventProvider: EventProvider) {
        owner.eventListener?.onEvent(eventProvider)
    }
}
