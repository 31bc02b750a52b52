package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

class QLearningGenreLevelCount(
    @c_2("total_count")val totalCount:Int,
    @c_2("history_count")var historyCount:Int,
    @c_2("correct_count")val correctCount:Int,
    @c_2("correct_rate")val correctRate:Float
):Serializable{
    /**
     * Not clamped at zero: total 10 with history 4 gives 6, and history above total gives a
     * negative value.
     */
    val remainingCount get() = totalCount - historyCount
}
