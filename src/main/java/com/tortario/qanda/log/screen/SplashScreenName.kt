/*
 * A parcelable singleton whose screenName is always "splash".
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
object SplashScreenName : ScreenName("splash")
