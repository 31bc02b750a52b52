package com.naver.gfpsdk.provider.internal.services.admute

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.GfpTheme

data class AdMuteFeedback(
    val code: String,
    val desc: String,
    var theme: GfpTheme
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdMuteFeedback> = AdMuteFeedbackCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(code)
            writeString(desc)
            writeString(theme.name)
        }
    }

    class AdMuteFeedbackCreator : Parcelable.Creator<AdMuteFeedback> {
        override fun createFromParcel(parcel: Parcel): AdMuteFeedback {
            return AdMuteFeedback(
                code = parcel.readString()!!,
                desc = parcel.readString()!!,
                theme = GfpTheme.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<AdMuteFeedback?> {
            return arrayOfNulls(size)
        }
    }
}
