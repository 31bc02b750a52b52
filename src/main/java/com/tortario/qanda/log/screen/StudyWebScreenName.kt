/*
 * A parcelable singleton whose screenName is always "study_web".
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
object StudyWebScreenName : ScreenName("study_web")
