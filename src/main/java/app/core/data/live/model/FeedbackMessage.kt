package app.core.data.live.model

import com.google.gson.annotations.SerializedName

/** A choice of the live class's feedback sheet for a rating. */
class FeedbackMessage(
    @SerializedName("id") val id: Int,
    @SerializedName("message") val message: String
)
