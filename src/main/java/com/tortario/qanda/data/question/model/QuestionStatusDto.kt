/*
 * Lists the question lifecycle states, each bound to its lowercase JSON string, and Gson yields
 * null for any state string not listed here.
 */
package com.tortario.qanda.data.question.model

import com.google.gson.annotations.SerializedName

enum class QuestionStatusDto {
    @SerializedName("creating") CREATING,
    @SerializedName("waiting") WAITING,
    @SerializedName("matched") MATCHED,
    @SerializedName("answered") ANSWERED,
    @SerializedName("reverted") REVERTED,
    @SerializedName("reported") REPORTED,
    @SerializedName("completed") COMPLETED
}
