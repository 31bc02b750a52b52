/*
 * Parcelable share-entry choices, so one can travel in Android bundles or intents.
 */
package com.tortario.qanda.baseapp.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ShareEntryParcel : Parcelable {
    @Parcelize
    object None : ShareEntryParcel

    @Parcelize
    object Community : ShareEntryParcel
}
