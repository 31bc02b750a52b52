package com.naver.gfpsdk.provider.internal.services.admute

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.util.JSONUnmarshallable
import org.json.JSONObject

data class AdMuteFeedbackResponse(
    val feedbacks: List<AdMuteFeedback>
) : Parcelable {

    companion object {
        val unmarshaller = AdMuteFeedbackResponseUnmarshaller()

        @JvmField
        val CREATOR: Parcelable.Creator<AdMuteFeedbackResponse> = AdMuteFeedbackResponseCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(feedbacks.size)
        feedbacks.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class AdMuteFeedbackResponseCreator : Parcelable.Creator<AdMuteFeedbackResponse> {
        override fun createFromParcel(parcel: Parcel): AdMuteFeedbackResponse {
            val feedbacks = mutableListOf<AdMuteFeedback>().apply {
                repeat(parcel.readInt()) {
                    add(AdMuteFeedback.CREATOR.createFromParcel(parcel))
                }
            }
            return AdMuteFeedbackResponse(feedbacks = feedbacks)
        }

        override fun newArray(size: Int): Array<AdMuteFeedbackResponse?> {
            return arrayOfNulls(size)
        }
    }

    class AdMuteFeedbackResponseUnmarshaller : JSONUnmarshallable<AdMuteFeedbackResponse> {
        fun parseFromJSON(jsonObject: JSONObject?): AdMuteFeedbackResponse? {
            jsonObject ?: return null
            return runCatching {

                val codes: Map<String, String> =
                    unmarshaller.toMap(jsonObject.optJSONObject("codes"))

                // Entries with a blank code or description are skipped.
                val feedbacks = mutableListOf<AdMuteFeedback>().apply {
                    codes.forEach { entry ->
                        val code = entry.key
                        val description = entry.value
                        if (code.isNotBlank() && description.isNotBlank()) {
                            add(AdMuteFeedback(code, description, GfpTheme.LIGHT))
                        }
                    }
                }

                AdMuteFeedbackResponse(feedbacks = feedbacks.toList())
            }.getOrNull()
        }

        override fun createFromJSONObject(jsonObject: JSONObject?): AdMuteFeedbackResponse? {
            return parseFromJSON(jsonObject)
        }
    }
}
