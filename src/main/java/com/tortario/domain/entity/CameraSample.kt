/*
 * Groups up to four optional CameraMode entries under search, question, calculator and translator;
 * a missing key leaves its slot null.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CameraSample(
    @SerializedName("search") val search: CameraMode?,
    @SerializedName("question") val question: CameraMode?,
    @SerializedName("calculator") val calculator: CameraMode?,
    @SerializedName("translator") val translator: CameraMode?,
) : Serializable
