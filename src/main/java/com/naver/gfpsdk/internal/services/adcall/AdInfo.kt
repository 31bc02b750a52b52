/*
 * Holds one ad entry from an ad call response and moves it between two forms: parseAdInfo, also
 * reached through createFromJSONObject, builds it from a JSONObject, and writeToParcel with
 * CREATOR carries it across a Parcel. The parcel layout is positional, so createFromParcel must
 * read every field in exactly the order writeToParcel writes it. Nullable nested objects are
 * framed by an int flag, and the list and map by a leading count, so the reader knows what
 * follows.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class AdInfo(
    val adm: String,
    val responseSize: AdSize?,
    val requestSizes: List<AdSize>,
    val sdkRequestInfo: Map<String, String>,
    val timeout: Long,
    val template: String,
    val bidPrice: String,
    val nativeData: NativeData?,
    val adStyle: AdStyle?,
    val adChoice: AdChoice?,
    val expireTime: Long
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, copy and the
     * parcel, and is recomputed from expireTime on every construction; for example, 90 becomes
     * 90000.
     */
    val expireTimeMillis: Long = expireTime * 1000

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adm)
        // Writes 1 and then the object, or only 0 when it is null; the reader checks this flag
        // before calling the nested CREATOR, and the same pattern repeats for nativeData, adStyle
        // and adChoice.
        responseSize?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeInt(requestSizes.size)
        requestSizes.forEach {
            it.writeToParcel(dest, 0)
        }
        // After the entry count, each entry is written as a key followed by its value, and
        // createFromParcel rebuilds the map from the same pairs.
        dest.writeInt(sdkRequestInfo.size)
        for ((key, value) in sdkRequestInfo) {
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeLong(timeout)
        dest.writeString(template)
        dest.writeString(bidPrice)
        nativeData?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        adStyle?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        adChoice?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        // Written last, so it must stay the last read in createFromParcel; inserting a field
        // anywhere requires the same change on both sides.
        dest.writeLong(expireTime)
    }

    companion object : JSONUnmarshallable<AdInfo> {

        private const val KEY_ADM = "adm"
        private const val KEY_RESPONSE_SIZE = "responseSize"
        private const val KEY_REQUEST_SIZES = "requestSizes"
        private const val KEY_SDK_REQUEST_INFO = "sdkRequestInfo"
        private const val KEY_TIMEOUT = "timeout"
        private const val KEY_TEMPLATE = "template"
        private const val KEY_BID_PRICE = "bidPrice"
        private const val KEY_NATIVE_DATA = "nativeData"
        private const val KEY_AD_STYLE = "adStyle"
        private const val KEY_AD_CHOICE = "adchoice"
        private const val KEY_EXPIRE_TIME = "exp"

        @JvmField
        val CREATOR: Parcelable.Creator<AdInfo> = object : Parcelable.Creator<AdInfo> {
            override fun createFromParcel(source: Parcel): AdInfo = with(source) {
                // This throws if the parcel held a null string here; writeToParcel does not write
                // one because adm is a non-null String.
                val adm = readString()!!
                val responseSize = if (readInt() != 0) AdSize.CREATOR.createFromParcel(source) else null
                val requestSizesSize = source.readInt()
                val requestSizes = mutableListOf<AdSize>().also { requestSizesMutableList ->
                    for (i in 1..requestSizesSize) {
                        requestSizesMutableList.add(AdSize.CREATOR.createFromParcel(source))
                    }
                }
                val sdkRequestInfoSize = source.readInt()
                val sdkRequestInfo = mutableMapOf<String, String>().also { sdkRequestInfoMutableMap ->
                    for (i in 1..sdkRequestInfoSize) {
                        // The key is read before the value, matching the write order, and a null
                        // string on either side becomes "".
                        sdkRequestInfoMutableMap[readString() ?: ""] = readString() ?: ""
                    }
                }
                val timeout = readLong()
                val template = readString()!!
                val bidPrice = readString()!!
                val nativeData = if (readInt() != 0) NativeData.CREATOR.createFromParcel(source) else null
                val adStyle = if (readInt() != 0) AdStyle.CREATOR.createFromParcel(source) else null
                val adChoice = if (readInt() != 0) AdChoice.CREATOR.createFromParcel(source) else null
                val expireTime = readLong()
                AdInfo(
                    adm, responseSize, requestSizes, sdkRequestInfo,
                    timeout, template, bidPrice, nativeData, adStyle, adChoice, expireTime
                )
            }

            override fun newArray(size: Int): Array<AdInfo?> = arrayOfNulls(size)
        }

        fun parseAdInfo(json: JSONObject?): AdInfo? {
            // A null json returns null without parsing, and any exception thrown while building,
            // including from the nested parsers, is caught and also yields null. Missing keys fall
            // back to the org.json defaults: an empty string for optString and 0 for optLong.
            return json?.runCatching {
                AdInfo(
                    adm = optString(KEY_ADM),
                    responseSize = AdSize.parseAdSize(optJSONObject(KEY_RESPONSE_SIZE)),
                    requestSizes = optJSONArray(KEY_REQUEST_SIZES).toList {
                        AdSize.parseAdSize(it)
                    },
                    sdkRequestInfo = optJSONObject(KEY_SDK_REQUEST_INFO).toMap(),
                    timeout = optLong(KEY_TIMEOUT),
                    template = optString(KEY_TEMPLATE),
                    bidPrice = optString(KEY_BID_PRICE),
                    nativeData = NativeData.parseNativeData(optJSONObject(KEY_NATIVE_DATA)),
                    adStyle = AdStyle.parse(optJSONObject(KEY_AD_STYLE)),
                    adChoice = AdChoice.parseAdChoice(optJSONObject(KEY_AD_CHOICE)),
                    expireTime = optLong(KEY_EXPIRE_TIME)
                )
            }?.getOrNull()
        }

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdInfo? = parseAdInfo(json)
    }
}
