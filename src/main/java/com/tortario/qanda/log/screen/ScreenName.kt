/*
 * Base for parcelable screen identifiers; name returns whatever screenName holds, including a
 * subclass override.
 */
package com.tortario.qanda.log.screen

import android.os.Parcelable

abstract class ScreenName(screenName: String?) : Parcelable {
    open val screenName: String? = screenName
    val name: String? get() = screenName

    companion object
}
