package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a question solve, with the members the question solve screen reads (written from it): the
 * judged result and its solution, and the recovery chances left. Its other members come in with the screens that read them.
 */
class QuestionSolveResponse(
    @SerializedName("detail") val detail: Detail,
    @SerializedName("remain_count") val remainCount: Int,
    @SerializedName("extra_count") val extraCount: Int?,
    @SerializedName("is_recovered") val isRecovered: Boolean,
) {
    /** The judged result and the solve's history id (its solution, which the solution screen shows). */
    class Detail(@SerializedName("result") val result: QuestionSolveResult?, @SerializedName("solution") val solution: Int)
}
