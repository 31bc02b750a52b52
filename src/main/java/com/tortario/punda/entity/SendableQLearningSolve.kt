/*
 * Wraps the answer list under the "answers" key. The list itself may be null.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SendableQLearningSolve(
    @SerializedName("answers") val solves: List<SendableQLearningAnswer>?
) : Serializable
