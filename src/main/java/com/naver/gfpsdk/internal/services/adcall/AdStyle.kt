package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class AdStyle(
    val type: String,
    val id: String
): Parcelable {
    companion object : JSONUnmarshallable<AdStyle> {
        private const val KEY_TYPE = "type"
        private const val KEY_ID = ""

        @JvmField
        val CREATOR: Parcelable.Creator<AdStyle> = AdStyleParcelCreator()

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdStyle? {
            if (json == null) return null
            return try {
                var type: String = json.optString(KEY_TYPE)
                var id: String = json.optString(KEY_ID)
                AdStyle(type, id)
            } catch (e: Throwable) {
                null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
    }

    class AdStyleParcelCreator: Parcelable.Creator<AdStyle> {

        override fun createFromParcel(source: Parcel): AdStyle {
            return AdStyle(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out AdStyle?> {
            return arrayOfNulls(size)
        }
    }
}
