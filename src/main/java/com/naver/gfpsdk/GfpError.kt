/*
 * Holds an ad error as an error type, sub code, message and stat type, and carries it across
 * Parcel boundaries and into JSON. Parcel writes and reads the four fields in the same order, with
 * both enums stored by name. The companion's invoke fills in a missing message or stat. toString
 * prints the JSON form indented by two spaces.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

/**
 * public class [GfpError] contains information about an error.
 */
@Keep
data class GfpError(
    val errorType: GfpErrorType,
    val errorSubCode: String,
    val errorMessage: String,
    val stat: EventTrackingStatType
) : Parcelable {
    /**
     * Derived from errorType, so it is neither parcelled nor passed in; it comes back from the
     * type when unparcelled.
     */
    val errorCode: Int = errorType.errorCode

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val json = JSONObject()
        json.put("errorCode", errorCode)
        json.put("errorSubCode", errorSubCode)
        json.put("errorMessage", errorMessage)
        json.put("stat", stat)
        return json
    }

    override fun toString(): String {
        // A JSONException from toJSON is caught here, so toString returns the fixed text instead
        // of throwing.
        return runCatching {
            toJSON().toString(2)
        }.getOrElse {
            "Error forming toString output."
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here must match the reads in createFromParcel, or fields land in the wrong
        // slots.
        dest.writeString(errorType.name)
        dest.writeString(errorSubCode)
        dest.writeString(errorMessage)
        dest.writeString(stat.name)
    }

    internal class GfpErrorCreator : Parcelable.Creator<GfpError> {
        override fun createFromParcel(source: Parcel): GfpError {
            // The !! throws on a null string, and valueOf throws if a stored name no longer
            // matches an enum constant.
            return GfpError(
                GfpErrorType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readString()!!,
                EventTrackingStatType.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<GfpError?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    companion object {
        /**
         * Android looks this up by the name CREATOR; JvmField exposes it as a static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GfpError> = GfpErrorCreator()

        // Falls back to the type's default message and the ERROR stat when they are not given.
        @JvmStatic
        @JvmOverloads
        operator fun invoke(
            errorType: GfpErrorType,
            errorSubType: String,
            errorMessage: String? = null,
            type: EventTrackingStatType? = null
        ): GfpError {
            return GfpError(
                errorType,
                errorSubType,
                errorMessage ?: errorType.defaultErrorMessage,
                type ?: EventTrackingStatType.ERROR
            )
        }
    }
}
