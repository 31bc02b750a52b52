package app.modules.account.model

import com.google.gson.annotations.SerializedName

/** The signed-in user as the account service gives it: the picture of the user's profile. */
data class LiveClassUserInfo(
    @SerializedName("userId") val id: Int,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("profileImageUri") val profileImageUrl: String?
)
