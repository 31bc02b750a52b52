/*
 * Carries a local notification's request code, title and content string resource ids, image and
 * deep link through a Parcel, with defaults for a failed payment renewal message. writeToParcel
 * and createFromParcel must keep the same field order: three ints, then two strings.
 */
package com.tortario.qanda.data.notification.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.tortario.qanda.data.R

data class LocalNotificationData(
    val requestCode: Int,
    @StringRes val title: Int = R.string.goods_payment_failed_to_renew_title,
    @StringRes
    val content: Int = R.string.goods_payment_failed_to_renew_description,
    val image: String = "",
    val link: String = "qanda://home",
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(requestCode)
        out.writeInt(title)
        out.writeInt(content)
        out.writeString(image)
        out.writeString(link)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocalNotificationData> =
            object : Parcelable.Creator<LocalNotificationData> {
                // Reads the fields by position in the order they were written; the !! relies on
                // both strings having been written from non-null properties.
                override fun createFromParcel(parcel: Parcel): LocalNotificationData {
                    return LocalNotificationData(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LocalNotificationData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
