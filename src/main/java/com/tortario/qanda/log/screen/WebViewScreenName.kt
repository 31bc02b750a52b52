/*
 * A data class, so two instances with the same screenName compare equal.
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewScreenName(override val screenName: String) : ScreenName(screenName)
