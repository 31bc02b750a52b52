/*
 * A Gson-mapped teacher profile that is Serializable, so it can be passed whole. Every text field
 * may be null, while id, user and the two status flags are always present.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QLearningTeacher(
    @SerializedName("id") var id : Int,
    @SerializedName("user") var user : Long,
    @SerializedName("nickname") var nickname : String?,
    @SerializedName("profile_image_url") var profileImageUrl : String?,
    @SerializedName("google_email") var googleEmail : String?,
    @SerializedName("major") var major : String?,
    @SerializedName("self_intro") var selfIntro : String?,
    @SerializedName("rank") var rank : String?,
    @SerializedName("university") var university: String?,
    @SerializedName("is_active") var isActive : Boolean,
    @SerializedName("is_banned") var isBanned : Boolean
) : Serializable
