/*
 * Parcelable screen name whose non-null value comes from the constructor, overriding the nullable
 * base property.
 */
package com.tortario.qanda.log.screen

import kotlinx.parcelize.Parcelize

@Parcelize
class WebScreenName(
    override val screenName: String
) : ScreenName(screenName)
