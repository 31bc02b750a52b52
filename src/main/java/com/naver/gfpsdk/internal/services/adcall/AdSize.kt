package com.naver.gfpsdk.internal.services.adcall

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.util.DeviceUtils
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

@Keep
data class AdSize(
    val width: Int,
    val height: Int
) : Parcelable {

    /**
     * 디바이스 밀도 (dp 단위)를 기반으로 변환한 width 값을 반환합니다.
     *
     * @param context 디바이스 밀도 계산에 사용할 API 컨텍스트
     * @return 디바이스 밀도에 따라 dp 단위를 px 단위로 변환한 width 값
     */
    fun getWidthInPixels(context: Context): Int {
        // Any negative width, such as -2, is returned as -1 without density conversion, so callers
        // see -1 for every negative value.
        return if (width < 0) {
            -1
        } else {
            DeviceUtils.dpToPixels(context, width)
        }
    }

    /**
     * 디바이스 밀도 (dp 단위)를 기반으로 변환한 height 값을 반환합니다.
     *
     * @param context 디바이스 밀도 계산에 사용할 API 컨텍스트
     * @return 디바이스 밀도에 따라 dp 단위를 px 단위로 변환한 height 값
     */
    fun getHeightInPixels(context: Context): Int {
        // Same rule as width: every negative height maps to -1 unconverted.
        return if (height < 0) {
            -1
        } else {
            DeviceUtils.dpToPixels(context, height)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Width is written before height, the same order createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object : JSONUnmarshallable<AdSize> {

        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"

        @JvmField
        val CREATOR: Parcelable.Creator<AdSize> = object : Parcelable.Creator<AdSize> {
            override fun createFromParcel(source: Parcel): AdSize = AdSize(
                width = source.readInt(),
                height = source.readInt()
            )

            override fun newArray(size: Int): Array<AdSize?> = arrayOfNulls(size)
        }

        /**
         * Null input gives null; a missing width or height key parses as 0 through optInt.
         */
        fun parseAdSize(json: JSONObject?): AdSize? {
            return json?.runCatching {
                AdSize(
                    width = optInt(KEY_WIDTH),
                    height = optInt(KEY_HEIGHT)
                )
            }?.getOrNull()
        }

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdSize? = parseAdSize(json)
    }
}
