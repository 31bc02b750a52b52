/*
 * Carries the optional values that go with one event report and turns them into query parameters
 * or a parcel. toQueryMap adds only the values that are set, under short keys. writeToParcel and
 * EventReporterQueriesCreator encode and decode every field in one fixed order, with each nullable
 * field behind an int presence flag.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.provider.NativeSimpleApi.RichMediaFetchResult

data class EventReporterQueries(
    val creativeType: CreativeType? = null,
    val bannerAdSize: GfpBannerAdSize? = null,
    val error: GfpError? = null,
    val eventTrackingStatType: EventTrackingStatType? = null,
    val responseTimeMillis: Long? = null,
    val adCallResTimeMillis: Long? = null,
    var richMediaFetchResult: RichMediaFetchResult? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventReporterQueries> = EventReporterQueriesCreator()
    }

    /**
     * Keys go in the order of the statements below. When both eventTrackingStatType and error are
     * set, error's stat overwrites "st". A LinkedHashMap keeps a key's first position on re-put,
     * so "st" still follows "sz".
     */
    fun toQueryMap(): LinkedHashMap<String, Any> = LinkedHashMap<String, Any>().apply {
        creativeType?.let { put("ct", it) }
        bannerAdSize?.let { put("sz", it) }
        eventTrackingStatType?.let { put("st", it) }
        error?.let {
            put("st", it.stat)
            put("erc", it.errorCode)
            put("ersc", it.errorSubCode)
            put("erm", it.errorMessage)
        }
        // Negative times are dropped but zero is kept: rt = -1 adds nothing, while rt = 0 adds
        // "rt" -> 0.
        responseTimeMillis?.takeIf { it >= 0 }?.let { put("rt", it) }
        adCallResTimeMillis?.takeIf { it >= 0 }?.let { put("t0", it) }
        // NON_RICH adds nothing; any other result is sent as its loggingValue, not as the enum.
        richMediaFetchResult?.takeIf { it != RichMediaFetchResult.NON_RICH }?.let { put("prm", it.loggingValue) }
    }

    override fun describeContents(): Int = 0

    /**
     * Each write must match the read in createFromParcel in both order and type. Enums travel by
     * name, so a name that no constant has makes valueOf throw while reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when {
            creativeType != null -> parcel.apply {
                writeInt(1)
                writeString(creativeType.name)
            }
            else -> parcel.writeInt(0)
        }
        // writeSerializable handles null itself, so bannerAdSize needs no presence flag.
        parcel.writeSerializable(bannerAdSize)
        when {
            error != null -> parcel.apply {
                writeInt(1)
                error.writeToParcel(parcel, 0)
            }
            else -> parcel.writeInt(0)
        }
        when {
            eventTrackingStatType != null -> parcel.apply {
                writeInt(1)
                writeString(eventTrackingStatType.name)
            }
            else -> parcel.writeInt(0)
        }
        when {
            responseTimeMillis != null -> parcel.apply {
                writeInt(1)
                writeLong(responseTimeMillis)
            }
            else -> parcel.writeInt(0)
        }
        when {
            adCallResTimeMillis != null -> parcel.apply {
                writeInt(1)
                writeLong(adCallResTimeMillis)
            }
            else -> parcel.writeInt(0)
        }
        // The local copy is needed because the property is a var, which Kotlin will not smart-cast
        // to non-null.
        val richMediaFetchResult = richMediaFetchResult
        when {
            richMediaFetchResult != null -> parcel.apply {
                writeInt(1)
                writeString(richMediaFetchResult.name)
            }
            else -> parcel.writeInt(0)
        }
    }

    class EventReporterQueriesCreator : Parcelable.Creator<EventReporterQueries> {
        override fun createFromParcel(parcel: Parcel): EventReporterQueries = EventReporterQueries(
            if (parcel.readInt() != 0) CreativeType.valueOf(parcel.readString()!!) else null,
            parcel.readSerializable() as GfpBannerAdSize?,
            if (parcel.readInt() != 0) GfpError.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) EventTrackingStatType.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) RichMediaFetchResult.valueOf(parcel.readString()!!) else null
        )

        override fun newArray(size: Int): Array<EventReporterQueries?> = arrayOfNulls(size)
    }
}
