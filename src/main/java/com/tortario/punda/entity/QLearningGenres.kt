package com.tortario.punda.entity

import hr.c_2
import java.io.Serializable

/**
 * There is no equals override, so instances compare by identity, and so do the containers that
 * compare genres.
 */
class QLearningGenres(
    @c_2("id") val id: Int,
    @c_2("name") val name: String?,
    @c_2("subtitle") val subtitle: String?,
    @c_2("order") val order: Int,
    @c_2("qtid")val qtid:String?,
    @c_2("genre_code")val genreCode:String?,
    @c_2("hint")val hint:QLearningHint?,
    @c_2("study_data")val studyData: QLearningGenreStudyData?,
    @c_2("difficulties")val difficulties: QLearningGenreDifficulties?
) : Serializable
