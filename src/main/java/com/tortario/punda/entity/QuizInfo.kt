package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The current (or next) quiz: its prize, its questions and time limit (seconds), and its times: the start, the end
 * of solving and the start of scoring. [quizId] is its result's history id once it is scored (null before).
 */
data class QuizInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("quiz_id") val quizId: Int?,
    @SerializedName("reward_coin") val rewardCoin: Int,
    @SerializedName("problem_count") val problemCount: Int,
    @SerializedName("time_limit") val timeLimit: Long,
    @SerializedName("start_at") val startDate: Date,
    @SerializedName("end_at") val endDate: Date,
    @SerializedName("result_at") val resultDate: Date,
)
