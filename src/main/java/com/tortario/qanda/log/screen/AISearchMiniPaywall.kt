/*
 * Singleton ScreenName for the mini paywall screen, made parcelable so that unparcelling returns
 * this same object instead of a new instance.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object AISearchMiniPaywall: ScreenName("qna_premium_mini_paywall") {

    @JvmField
    val CREATOR: Parcelable.Creator<AISearchMiniPaywall> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A single int is written because the object has no state to save.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<AISearchMiniPaywall> {
        override fun createFromParcel(parcel: Parcel): AISearchMiniPaywall {
            parcel.readInt()
            return AISearchMiniPaywall
        }

        override fun newArray(size: Int): Array<AISearchMiniPaywall?> {
            return arrayOfNulls(size)
        }
    }
}
