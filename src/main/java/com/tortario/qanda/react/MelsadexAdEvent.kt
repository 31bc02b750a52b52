/*
 * Five singleton cases name ad lifecycle events (start, click, completion) and premium banner view
 * and click events.
 */
package com.tortario.qanda.react

sealed class MelsadexAdEvent {
    object OnAdStarted : MelsadexAdEvent()
    object OnAdClicked : MelsadexAdEvent()
    object OnAdCompleted : MelsadexAdEvent()
    object OnPremiumBannerView : MelsadexAdEvent()
    object OnPremiumBannerClick : MelsadexAdEvent()
}
