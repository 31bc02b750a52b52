/*
 * One answer as serialized for sending. Only id is fixed after construction, and answer, elapsed
 * and skipType may be null.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SendableQLearningAnswer(
    @SerializedName("question_id") val id: Int,
    @SerializedName("answer") var answer: String?,
    @SerializedName("elapsed") var elapsed: Long?,
    @SerializedName("skip_type") var skipType: Int?,
    @SerializedName("category") var category : Int
) : Serializable
