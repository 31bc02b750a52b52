package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/**
 * A question the user failed, written from the failed-question pages (PundaFailedQuestion{All,Unpass}Fragment): the
 * question, its id and the user's last solve history of it, if any (a tap offers that history).
 */
class FailedQuestion(
    @SerializedName("question_id") val questionId: Int?,
    @SerializedName("history_id") val historyId: Int?,
    @SerializedName("question") val question: PundaQuestion?,
)
