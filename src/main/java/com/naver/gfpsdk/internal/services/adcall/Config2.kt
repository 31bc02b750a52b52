/*
 * Carries two settings from an ad call response, an update timestamp and an optional
 * ViewableImpConfig, parsed from JSON or carried through a Parcel. parse reads
 * sdkInitLastUpdateMillis and the imp object, wrapping the imp part in its own runCatching so only
 * that part becomes null on failure. The parcel layout is a long, then a flag int, then the
 * ViewableImpConfig fields when the flag is 1.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

class Config2(
    val sdkInitLastUpdateMillis: Long,
    val viewableImpConfig: ViewableImpConfig?,
) : Parcelable {
    companion object : JSONUnmarshallable<Config2> {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Config2> {
            // Kotlin evaluates arguments left to right, so the long is read before the flag,
            // matching the write order.
            override fun createFromParcel(parcel: Parcel) = Config2(
                parcel.readLong(),
                if (parcel.readInt() != 0) {
                    ViewableImpConfig.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<Config2?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromJSONObject(json: JSONObject?): Config2? {
            return parse(json)
        }

        fun parse(json: JSONObject?): Config2? {
            if (json == null) return null

            return runCatching {
                // A missing key yields 0.
                val sdkInitLastUpdateMillis = json.optLong("sdkInitLastUpdateMillis")
                val imp = json.optJSONObject("imp")
                // If building the imp config throws, only viewableImpConfig becomes null and the
                // timestamp is kept.
                val viewableImpConfig = runCatching {
                    if (imp == null) {
                        null
                    } else {
                        // Missing ratio or ms default to 0.0 and 0, so an empty imp object {}
                        // yields ViewableImpConfig(0.0, 0).
                        val ratio = imp.optDouble("ratio", 0.0)
                        val ms = imp.optLong("ms")

                        ViewableImpConfig(ratio, ms)
                    }
                }.getOrNull()

                Config2(sdkInitLastUpdateMillis, viewableImpConfig)
            }.getOrNull()
        }
    }

    override fun toString(): String {
        return "Config(" +
            "sdkInitLastUpdateMillis=$sdkInitLastUpdateMillis" +
            ", viewableImpConfig=$viewableImpConfig" +
            ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sdkInitLastUpdateMillis)
        // Flag 1 plus the body for a present config, flag 0 alone for null; the reader decides by
        // comparing the flag with 0.
        viewableImpConfig?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is Config2) {
                return false
            }

            return sdkInitLastUpdateMillis == other.sdkInitLastUpdateMillis &&
                viewableImpConfig == other.viewableImpConfig
        }

        return true
    }

    override fun hashCode(): Int {
        var result = sdkInitLastUpdateMillis.hashCode()
        // A null viewableImpConfig hashes to 0.
        result = 31 * result + viewableImpConfig.hashCode()

        return result
    }
}
