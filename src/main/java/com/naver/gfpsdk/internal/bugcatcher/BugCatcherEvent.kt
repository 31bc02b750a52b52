/*
 * Carries one crash report as a Parcelable value: a user id, a formatted stack trace, an optional
 * cause and message, and a timestamp. writeToParcel writes the fields as id, timestamp, trace,
 * cause, message, and CREATOR reads them back in that same order, so the two must be changed
 * together.
 */
package com.naver.gfpsdk.internal.bugcatcher

import android.os.Parcel
import android.os.Parcelable

data class BugCatcherEvent(val gfpUserId: String, val stackTrace: String, val cause: String?, val message: String?, val timestamp: Long) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gfpUserId)
        parcel.writeLong(timestamp)
        parcel.writeString(stackTrace)
        parcel.writeString(cause)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Properties are listed in parcel order, not constructor order
    override fun toString(): String {
        return "BugCatcherEvent(gfpUserId=$gfpUserId, timestamp=$timestamp, stackTrace=$stackTrace, cause=$cause, message=$message)"
    }

    /**
     * Combines fields in the same order as toString with a multiplier of 31, and a null cause or
     * message adds 0.
     */
    override fun hashCode(): Int {
        var result = gfpUserId.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + stackTrace.hashCode()
        result = result * 31 + (cause?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<BugCatcherEvent> {
        override fun createFromParcel(parcel: Parcel): BugCatcherEvent {
            val gfpUserId = parcel.readString()
            val timestamp = parcel.readLong()
            val stackTrace = parcel.readString()
            val cause = parcel.readString()
            val message = parcel.readString()
            // The !! asserts throw if the id or trace read back as null; writeToParcel writes both
            // from non-null properties.
            return BugCatcherEvent(gfpUserId!!, stackTrace!!, cause, message, timestamp)
        }

        override fun newArray(size: Int): Array<BugCatcherEvent?> {
            return arrayOfNulls(size)
        }
    }
}
