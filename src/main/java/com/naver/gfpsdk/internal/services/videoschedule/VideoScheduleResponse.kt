package com.naver.gfpsdk.internal.services.videoschedule

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.LinearAdType
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
internal data class VideoScheduleResponse(
    val head: Head?,
    val requestId: String,
    val videoAdScheduleId: String,
    val adBreaks: List<AdBreak>,
    val error: Error?,
    val startOffsetUse: Int,
) : Parcelable {
    data class Head(val version: String, val description: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(version)
            parcel.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Head> = HeadCreator()
        }

        class HeadCreator : Parcelable.Creator<Head> {
            override fun createFromParcel(parcel: Parcel): Head {
                return Head(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Head?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class AdBreak(
        val id: String,
        val startDelay: Long,
        val preFetch: Long,
        val adUnitId: String,
        val adSources: List<AdSource>,
    ) : Parcelable {
        // A start delay of 0 marks a pre-roll, -2 a post-roll.
        val linearAdType: LinearAdType =
            when (startDelay) {
                0L -> LinearAdType.PRE_ROLL
                -2L -> LinearAdType.POST_ROLL
                else -> LinearAdType.MID_ROLL
            }

        fun getTimeOffsetMillis(time: Long): Long {
            val startDelay = when (linearAdType) {
                LinearAdType.MID_ROLL, LinearAdType.PRE_ROLL -> startDelay
                else -> time
            }
            return startDelay * 1000
        }

        fun getPreFetchMillis(): Long {
            return if (preFetch > 0) {
                preFetch * 1000
            } else {
                0
            }
        }

        override fun toString(): String {
            return "AdBreak(id=$id, startDelay=$startDelay, preFetch=$preFetch" + "" + "$adUnitId, adSources=$adSources" + ""
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeLong(startDelay)
            parcel.writeLong(preFetch)
            parcel.writeString(adUnitId)
            parcel.writeInt(adSources.size)
            for (adSource in adSources) {
                adSource.writeToParcel(parcel, 0)
            }
        }

        companion object : JSONUnmarshallable<AdBreak> {
            private const val KEY_ID = ""
            private const val KEY_START_DELAY = "startDelay"
            private const val KEY_PRE_FETCH = "preFetch"
            private const val KEY_AD_UNIT_ID = ""
            private const val KEY_AD_SOURCES = "adSources"

            @JvmField
            val CREATOR: Parcelable.Creator<AdBreak> = AdBreakCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdBreak? = runCatching {
                json?.run {
                    AdBreak(
                        id = optString(KEY_ID),
                        startDelay = optLong(KEY_START_DELAY),
                        preFetch = optLong(KEY_PRE_FETCH),
                        adUnitId = optString(KEY_AD_UNIT_ID),
                        adSources = toList(optJSONArray(KEY_AD_SOURCES)) { item: JSONObject ->
                            AdSource.createFromJSONObject(item)
                        },
                    )
                }
            }.getOrNull()
        }

        class AdBreakCreator : Parcelable.Creator<AdBreak> {
            override fun createFromParcel(parcel: Parcel): AdBreak {
                return AdBreak(
                    id = parcel.readString()!!,
                    startDelay = parcel.readLong(),
                    preFetch = parcel.readLong(),
                    adUnitId = parcel.readString()!!,
                    adSources = List(parcel.readInt()) { AdSource.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<AdBreak?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class AdSource(
        val id: String,
        val withRemindAd: Int,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(withRemindAd)
        }

        companion object : JSONUnmarshallable<AdSource> {
            private const val KEY_ID = ""
            private const val KEY_WITH_REMIND_AD = "withRemindAd"

            @JvmField
            val CREATOR: Parcelable.Creator<AdSource> = AdSourceCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdSource? = runCatching {
                json?.run {
                    AdSource(
                        id = optString(KEY_ID),
                        withRemindAd = optInt(KEY_WITH_REMIND_AD),
                    )
                }
            }.getOrNull()
        }

        class AdSourceCreator : Parcelable.Creator<AdSource> {
            override fun createFromParcel(parcel: Parcel): AdSource {
                return AdSource(
                    id = parcel.readString()!!,
                    withRemindAd = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<AdSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Error(val code: Int, val message: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(message)
        }

        companion object : JSONUnmarshallable<Error> {
            private const val KEY_CODE = "code"
            private const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? = runCatching {
                json?.run {
                    Error(
                        code = optInt(KEY_CODE),
                        message = optString(KEY_MESSAGE),
                    )
                }
            }.getOrNull()
        }

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(
                    code = parcel.readInt(),
                    message = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (head != null) {
            parcel.writeInt(1)
            head.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(requestId)
        parcel.writeString(videoAdScheduleId)
        parcel.writeInt(adBreaks.size)
        for (adBreak in adBreaks) {
            adBreak.writeToParcel(parcel, 0)
        }
        if (error != null) {
            parcel.writeInt(1)
            error.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(startOffsetUse)
    }

    companion object : JSONUnmarshallable<VideoScheduleResponse> {
        private const val KEY_HEAD = "head"
        private const val KEY_REQUEST_ID = "requestId"
        private const val KEY_VIDEO_AD_SCHEDULE_ID = "videoAdScheduleId"
        private const val KEY_AD_BREAKS = "adBreaks"
        private const val KEY_ERROR = "error"
        private const val KEY_START_OFFSET = "startOffsetUse"

        @JvmField
        val CREATOR: Parcelable.Creator<VideoScheduleResponse> = ResponseCreator()

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): VideoScheduleResponse? = runCatching {
            json?.run {
                VideoScheduleResponse(
                    head = optJSONObject(KEY_HEAD)?.run {
                        runCatching {
                            Head(
                                version = optString("version"),
                                description = optString("description"),
                            )
                        }.getOrNull()
                    },
                    requestId = optString(KEY_REQUEST_ID),
                    videoAdScheduleId = optString(KEY_VIDEO_AD_SCHEDULE_ID),
                    adBreaks = toList(optJSONArray(KEY_AD_BREAKS)) { item: JSONObject ->
                        AdBreak.createFromJSONObject(item)
                    },
                    error = Error.createFromJSONObject(optJSONObject(KEY_ERROR)),
                    startOffsetUse = optInt(KEY_START_OFFSET),
                )
            }
        }.getOrNull()
    }

    class ResponseCreator : Parcelable.Creator<VideoScheduleResponse> {
        override fun createFromParcel(parcel: Parcel): VideoScheduleResponse {
            return VideoScheduleResponse(
                head = if (parcel.readInt() == 0) null else Head.CREATOR.createFromParcel(parcel),
                requestId = parcel.readString()!!,
                videoAdScheduleId = parcel.readString()!!,
                adBreaks = List(parcel.readInt()) { AdBreak.CREATOR.createFromParcel(parcel) },
                error = if (parcel.readInt() == 0) null else Error.CREATOR.createFromParcel(parcel),
                startOffsetUse = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VideoScheduleResponse?> {
            return arrayOfNulls(size)
        }
    }
}
