/*
 * Singleton ScreenName for push notification settings, parcelled as one int and restored by
 * returning the same object, so reference equality holds after unparcelling.
 */
package com.tortario.qanda.log.screen

import android.os.Parcel
import android.os.Parcelable

object PushNotificationSettingScreenName : ScreenName("push_notification_setting") {

    @JvmField
    val CREATOR: Parcelable.Creator<PushNotificationSettingScreenName> = Creator()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The flags are ignored, and only a single int goes into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<PushNotificationSettingScreenName> {
        override fun createFromParcel(parcel: Parcel): PushNotificationSettingScreenName {
            parcel.readInt()
            return PushNotificationSettingScreenName
        }

        override fun newArray(size: Int): Array<PushNotificationSettingScreenName?> {
            return arrayOfNulls(size)
        }
    }
}
