/*
 * Holds the event labels for one ad screen component. Only screenName has no default, and
 * exposeName may be null.
 */
package com.tortario.qanda.advertisement.utils

import com.tortario.qanda.log.screen.ScreenName

data class EventName(
    val exposeName: String? = "expose",
    val clickName: String = "click",
    val screenName: ScreenName,
    val screenComponentName: String = "banner"
)
