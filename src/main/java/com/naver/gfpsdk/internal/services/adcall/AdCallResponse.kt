/*
 * Holds one ad call response and converts it between two forms: parse builds it from a JSONObject,
 * and writeToParcel with CREATOR.createFromParcel carries it through an Android Parcel. parse
 * reads each key with org.json opt getters, so missing keys become empty strings, zeros or nulls
 * instead of errors, and any exception makes the whole result null. The parcel writer and reader
 * share one fixed field order, with an int flag before each nullable nested object, so they must
 * be changed together. equals and hashCode cover every field, giving value semantics.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import nf.ParcelUtil
import org.json.JSONObject

/**
 * requestId and adUnit are never null; head and config are null when their JSON object is absent
 * or their parcel flag is 0.
 */
class AdCallResponse(
    val requestId: String,
    val head: Head?,
    val eventTracking: EventTracking?,
    val adUnit: String,
    val ads: List<Ad>,
    val randomNumber: Int,
    val adDuplicationKeys: List<String>,
    val advertiserDomains: List<String>,
    val videoSkipMin: Int,
    val videoSkipAfter: Int,
    val config: Config2?,
) : Parcelable {
    companion object : JSONUnmarshallable<AdCallResponse> {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdCallResponse> {
            // Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every
            // later read and yields wrong values or an exception.
            override fun createFromParcel(parcel: Parcel) = run {
                // requireNotNull throws IllegalArgumentException if a null string is read here,
                // which writeToParcel never writes because requestId is non-null.
                val requestId = requireNotNull(parcel.readString())
                // A nonzero flag int means a Head body follows; 0 means it was null and nothing
                // else was written for it.
                val head = if (parcel.readInt() != 0) {
                    Head.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val eventTracking = if (parcel.readInt() != 0) {
                    EventTracking.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val adUnit = requireNotNull(parcel.readString())
                // The count written ahead of the ads also presizes the list, e.g. a count of 3
                // reads exactly three Ads.
                val adsSize = parcel.readInt()
                val ads = ArrayList<Ad>(adsSize)
                repeat(adsSize) {
                    ads.add(Ad.CREATOR.createFromParcel(parcel))
                }
                val randomNumber = parcel.readInt()
                // createStringArrayList pairs with writeStringList and returns null only if a null
                // list was written, which cannot happen for these non-null fields.
                val adDuplicationKeys = requireNotNull(parcel.createStringArrayList())
                val advertiserDomains = requireNotNull(parcel.createStringArrayList())
                val videoSkipMin = parcel.readInt()
                val videoSkipAfter = parcel.readInt()
                val config = if (parcel.readInt() != 0) {
                    Config2.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                AdCallResponse(
                    requestId,
                    head,
                    eventTracking,
                    adUnit,
                    ads,
                    randomNumber,
                    adDuplicationKeys,
                    advertiserDomains,
                    videoSkipMin,
                    videoSkipAfter,
                    config,
                )
            }

            override fun newArray(size: Int): Array<AdCallResponse?> = arrayOfNulls(size)
        }

        override fun createFromJSONObject(json: JSONObject?): AdCallResponse? {
            return parse(json)
        }

        /**
         * Returns null for a null input or if any step throws; opt getters return defaults for
         * missing keys, e.g. a response without randomNumber gets 0 and one without adUnit gets an
         * empty string.
         */
        fun parse(json: JSONObject?): AdCallResponse? {
            if (json == null) return null
            return runCatching {
                val requestId = json.optString("requestId")
                val headJson = json.optJSONObject("head")
                val head = if (headJson != null) {
                    // A separate runCatching means a failure while building Head leaves head null
                    // instead of discarding the whole response.
                    runCatching {
                        val version = headJson.optString("version")
                        val description = headJson.optString("description")

                        Head(version, description)
                    }.getOrNull()
                } else {
                    null
                }
                val eventTracking = EventTracking.createFromJSONObject(json.optJSONObject("eventTracking"))
                val adUnit = json.optString("adUnit")
                val ads = toList(json.optJSONArray("ads")) { Ad.createFromJSONObject(it) }
                val randomNumber = json.optInt("randomNumber")
                val adDuplicationKeys = toStringList(json.optJSONArray("adDuplicationKeys"))
                val advertiserDomains = toStringList(json.optJSONArray("advertiserDomains"))
                val videoSkipMin = json.optInt("videoSkipMin")
                val videoSkipAfter = json.optInt("videoSkipAfter")
                // Config2.parse returns null for a missing config object and for any error inside
                // it, so a bad config does not fail the response.
                val config = Config2.parse(json.optJSONObject("config"))

                AdCallResponse(
                    requestId,
                    head,
                    eventTracking,
                    adUnit,
                    ads,
                    randomNumber,
                    adDuplicationKeys,
                    advertiserDomains,
                    videoSkipMin,
                    videoSkipAfter,
                    config,
                )
            }.getOrNull()
        }
    }

    override fun toString(): String {
        return "AdCallResponse(" +
            "requestId=$requestId" +
            ", head=$head" +
            ", eventTracking=$eventTracking" +
            ", adUnit=$adUnit" +
            ", ads=$ads" +
            ", randomNumber=$randomNumber" +
            ", adDuplicationKeys=$adDuplicationKeys" +
            ", advertiserDomains=$advertiserDomains" +
            ", videoSkipMin=$videoSkipMin" +
            ", videoSkipAfter=$videoSkipAfter" +
            ", config=$config" +
            ")"
    }

    /**
     * Identity short-circuits to true; otherwise fields are compared with ==, so nullable members
     * match when both are null and lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is AdCallResponse) {
                return false
            }

            return requestId == other.requestId &&
                head == other.head &&
                eventTracking == other.eventTracking &&
                adUnit == other.adUnit &&
                ads == other.ads &&
                randomNumber == other.randomNumber &&
                adDuplicationKeys == other.adDuplicationKeys &&
                advertiserDomains == other.advertiserDomains &&
                videoSkipMin == other.videoSkipMin &&
                videoSkipAfter == other.videoSkipAfter &&
                config == other.config
        }

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so an absent head, eventTracking
        // or config contributes 0 before the next multiply by 31.
        result = 31 * result + head.hashCode()
        result = 31 * result + eventTracking.hashCode()
        result = 31 * result + adUnit.hashCode()
        result = 31 * result + ads.hashCode()
        result = 31 * result + randomNumber
        result = 31 * result + adDuplicationKeys.hashCode()
        result = 31 * result + advertiserDomains.hashCode()
        result = 31 * result + videoSkipMin
        result = 31 * result + videoSkipAfter
        result = 31 * result + config.hashCode()

        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: requestId, head flag and body, eventTracking flag and body, adUnit, ad count and
     * ads, randomNumber, the two string lists, the two video ints, then config flag and body.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        head?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        eventTracking?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(adUnit)
        // createFromParcel expects an int count followed by each Ad, so this call must produce
        // that same layout.
        ParcelUtil.writeSizeAndIterator(ads, dest).forEach {
            (it as Ad).writeToParcel(dest, 0)
        }
        dest.writeInt(randomNumber)
        dest.writeStringList(adDuplicationKeys)
        dest.writeStringList(advertiserDomains)
        dest.writeInt(videoSkipMin)
        dest.writeInt(videoSkipAfter)
        config?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }
}
