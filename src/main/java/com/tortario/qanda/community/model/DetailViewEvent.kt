/*
 * One-shot signals for a detail screen: keyboard focus, clearing input, refresh, and deleting or
 * blocking a feed or comment.
 */
package com.tortario.qanda.community.model

sealed class DetailViewEvent {
    object FocusKeyboard : DetailViewEvent()
    object ClearInput : DetailViewEvent()
    object DeleteFeed : DetailViewEvent()
    object Refresh : DetailViewEvent()
    object BlockFeed : DetailViewEvent()
    object BlockComment : DetailViewEvent()
}
