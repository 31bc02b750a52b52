package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** One past quiz of the user: its score, prize, rank and each problem's result. */
data class QuizHistory(
    @SerializedName("id") val id: Int,
    @SerializedName("correct_count") val correctCount: Int,
    @SerializedName("problems") val problems: List<QuizProblem>?,
    @SerializedName("coin") val coin: Int,
    @SerializedName("date") val date: String,
    @SerializedName("winner_count") val winnerCount: Int,
    @SerializedName("winner_correct_count") val winnerCorrectCount: Int,
    @SerializedName("rank") val rank: Int,
    @SerializedName("participant_count") val participantCount: Int,
    @SerializedName("is_winner") val isWinner: Boolean,
    @SerializedName("is_rewardable") val isRewardable: Boolean,
    @SerializedName("is_rewarded") val isRewarded: Boolean,
)
