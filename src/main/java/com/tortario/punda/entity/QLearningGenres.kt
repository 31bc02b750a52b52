/*
 * Describes a genre read from JSON: its text, sort order, codes, and optional hint, progress and
 * difficulties. It overrides no equals, so the classes holding it compare genres by reference.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QLearningGenres(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("order") val order: Int,
    @SerializedName("qtid")val qtid:String?,
    @SerializedName("genre_code")val genreCode:String?,
    @SerializedName("hint")val hint:QLearningHint?,
    @SerializedName("study_data")val studyData: QLearningGenreStudyData?,
    @SerializedName("difficulties")val difficulties: QLearningGenreDifficulties?
) : Serializable
