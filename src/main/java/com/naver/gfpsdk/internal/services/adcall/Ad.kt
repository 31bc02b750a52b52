/*
 * Holds one ad entry and moves it two ways: parsed from a JSONObject by the companion's parseAd,
 * and flattened into or rebuilt from an Android Parcel. writeToParcel and
 * AdCreator.createFromParcel must walk the fields in the same order, with the nested AdInfo and
 * EventTracking each preceded by a presence flag. The JSON path falls back to defaults for missing
 * keys, while the Parcel path needs every string to be non-null.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class Ad(
    val encrypted: String,
    val connectionType: String,
    val adProviderName: String,
    val adInfo: AdInfo?,
    val eventTracking: EventTracking?,
    val creativeType: String,
    val renderType: String,
    val layoutType: String,
    val videoOutput: String,
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(encrypted)
            writeString(connectionType)
            writeString(adProviderName)
            // A nullable nested object is written as an int flag, 1 followed by its own fields or
            // just 0, so the reader can tell absence from data; changing this shape shifts every
            // later read.
            adInfo?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
            eventTracking?.let {
                writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: writeInt(0)
            writeString(creativeType)
            writeString(renderType)
            writeString(layoutType)
            writeString(videoOutput)
            // The boolean is stored as 1 or 0 and read back with any nonzero value meaning true.
            writeInt(if (vastSkippable) 1 else 0)
            writeInt(vastMaxRedirect)
        }
    }

    private object AdCreator : Parcelable.Creator<Ad> {

        /**
         * Reads in exactly the order writeToParcel wrote; the !! on each string makes a null
         * string in the parcel throw instead of building an Ad.
         */
        override fun createFromParcel(source: Parcel) =
            Ad(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.let {
                    // Only a nonzero flag lets AdInfo consume its bytes; with 0 the next read is
                    // the EventTracking flag.
                    if (0 != it.readInt()) AdInfo.CREATOR.createFromParcel(it) else null
                },
                source.let {
                    if (0 != it.readInt()) EventTracking.CREATOR.createFromParcel(it) else null
                },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt()
            )

        override fun newArray(size: Int) = arrayOfNulls<Ad?>(size)

    }

    companion object : JSONUnmarshallable<Ad> {
        private const val KEY_ENCRYPTED = "encrypted"
        private const val KEY_CONNECTION_TYPE = "connectionType"
        private const val KEY_AD_PROVIDER_NAME = "adProviderName"
        private const val KEY_AD_INFO = "adInfo"
        private const val KEY_EVENT_TRACKING = "eventTracking"
        private const val KEY_CREATIVE_TYPE = "creativeType"
        private const val KEY_RENDER_TYPE = "renderType"
        private const val KEY_LAYOUT_TYPE = "layoutType"
        private const val KEY_VIDEO_OUTPUT = "videoOutput"
        private const val KEY_VAST_SKIPPABLE = "vastSkippable"
        private const val KEY_VAST_MAX_REDIRECT = "vastMaxRedirect"

        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = AdCreator

        /**
         * Missing string keys become empty strings, a missing vastSkippable false and a missing
         * vastMaxRedirect 0, so {} yields an Ad with every string empty; null input or any thrown
         * error yields null.
         */
        fun parseAd(jsonObject: JSONObject?): Ad? {
            jsonObject ?: return null

            return try {
                val encrypted = jsonObject.optString(KEY_ENCRYPTED)
                val connectionType = jsonObject.optString(KEY_CONNECTION_TYPE)
                val adProviderName = jsonObject.optString(KEY_AD_PROVIDER_NAME)
                // optJSONObject gives null when the key is absent or not an object, and that null
                // is passed to the nested parser.
                val adInfo = AdInfo.createFromJSONObject(jsonObject.optJSONObject(KEY_AD_INFO))
                val eventTracking = EventTracking.createFromJSONObject(jsonObject.optJSONObject(KEY_EVENT_TRACKING))
                val creativeType = jsonObject.optString(KEY_CREATIVE_TYPE)
                val renderType = jsonObject.optString(KEY_RENDER_TYPE)
                val layoutType = jsonObject.optString(KEY_LAYOUT_TYPE)
                val videoOutput = jsonObject.optString(KEY_VIDEO_OUTPUT)
                val vastSkippable = jsonObject.optBoolean(KEY_VAST_SKIPPABLE)
                val vastMaxRedirect = jsonObject.optInt(KEY_VAST_MAX_REDIRECT)
                Ad(encrypted, connectionType, adProviderName, adInfo, eventTracking, creativeType,
                    renderType, layoutType, videoOutput, vastSkippable, vastMaxRedirect
                )
            } catch (t: Throwable) {
                null
            }
        }

        @JvmStatic
        override fun createFromJSONObject(jsonObject: JSONObject?): Ad? {
            return parseAd(jsonObject)
        }
    }
}
