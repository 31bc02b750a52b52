package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

class QLearningGenreStudyData(
    @c_2("total_count")val totalCount:Int,
    @c_2("history_count")val historyCount:Int,
    @c_2("correct_rate")val correctRate:Float,
    @c_2("study_status")val studyStatus:String?,
    @c_2("difficulties")val difficulties:QLearningGenreDifficulties?
):Serializable{
    /**
     * A null or unknown studyStatus yields false, so only an exact "genre_done" match counts as
     * done.
     */
    fun isGenreDone() = studyStatus == QLearningStudyStatus.GENRE_DONE.type
}
