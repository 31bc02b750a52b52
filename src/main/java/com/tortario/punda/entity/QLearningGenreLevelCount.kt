/*
 * Holds question counts and a correct rate for one difficulty level. historyCount is mutable, so
 * the derived remaining count follows later updates.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenreLevelCount(
    @SerializedName("total_count")val totalCount:Int,
    @SerializedName("history_count")var historyCount:Int,
    @SerializedName("correct_count")val correctCount:Int,
    @SerializedName("correct_rate")val correctRate:Float
):Serializable{
    /**
     * Total minus studied, e.g. 10 total and 3 studied give 7. It goes negative if the history
     * count exceeds the total.
     */
    val remainingCount get() = totalCount - historyCount
}
