/*
 * Carries two strings, privacy and mute, read from JSON under the keys priv and mute and written
 * to or rebuilt from a Parcel in that order.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class AdChoice(
    val privacy: String,
    val mute: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(privacy)
            writeString(mute)
        }
    }

    private object AdChoiceCreator : Parcelable.Creator<AdChoice> {

        /**
         * Reads privacy then mute, matching writeToParcel; a null string in the parcel makes the
         * !! throw.
         */
        override fun createFromParcel(source: Parcel) =
            AdChoice(
                source.readString()!!,
                source.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<AdChoice?>(size)

    }

    companion object : JSONUnmarshallable<AdChoice> {
        /**
         * The JSON key for privacy is priv, not the property name.
         */
        private const val KEY_PRIVACY = "priv"
        private const val KEY_MUTE = "mute"

        @JvmField
        val CREATOR: Parcelable.Creator<AdChoice> = AdChoiceCreator

        /**
         * A missing key gives an empty string, so {"priv":"x"} parses to privacy x and mute empty;
         * null input or any thrown error yields null.
         */
        fun parseAdChoice(jsonObject: JSONObject?): AdChoice? {
            jsonObject ?: return null

            return try {
                val privacy = jsonObject.optString(KEY_PRIVACY)
                val mute = jsonObject.optString(KEY_MUTE)
                AdChoice(
                    privacy = privacy,
                    mute = mute
                )
            } catch (t: Throwable) {
                null
            }
        }

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): AdChoice? {
            return parseAdChoice(jsonObject)
        }
    }
}
