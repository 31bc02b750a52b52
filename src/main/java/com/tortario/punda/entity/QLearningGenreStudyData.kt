/*
 * Holds study progress for one genre: counts, correct rate, a raw status string and optional
 * per-level difficulties.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenreStudyData(
    @SerializedName("total_count")val totalCount:Int,
    @SerializedName("history_count")val historyCount:Int,
    @SerializedName("correct_rate")val correctRate:Float,
    @SerializedName("study_status")val studyStatus:String?,
    @SerializedName("difficulties")val difficulties:QLearningGenreDifficulties?
):Serializable{
    /**
     * Compares the raw string with GENRE_DONE's type, so a null or unrecognised status counts as
     * not done.
     */
    fun isGenreDone() = studyStatus == QLearningStudyStatus.GENRE_DONE.type
}
