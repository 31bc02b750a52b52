/*
 * A parcelable singleton whose screenName is always "school_info".
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
object SchoolSettingScreenName : ScreenName("school_info")
