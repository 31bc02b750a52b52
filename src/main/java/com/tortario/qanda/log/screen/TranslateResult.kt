/*
 * A parcelable singleton whose screenName is always "translate_result".
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
object TranslateResult : ScreenName("translate_result")
