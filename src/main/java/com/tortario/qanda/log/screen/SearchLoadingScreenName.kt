/*
 * A parcelable singleton whose screenName is always "search_loading".
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
object SearchLoadingScreenName : ScreenName("search_loading")
