package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** A section of today's tracks: its name and its concept's tracks (written from the today page's callers). */
class TodaySection(
    @SerializedName("name") val name: String,
    @SerializedName("track_concept") val trackConcept: TrackConcept,
)

/** The concept of a section of today's tracks: its id, its title and its tracks. */
class TrackConcept(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("tracks") val tracks: List<PundaTrack>,
)

/** A row of the today page: the timer, the quiz or a section of tracks (written from the today page's callers). */
data class TodaySectionItem(
    val type: PundaMainTodayViewType,
    val categoryFilterId: Int? = null,
    val timerText: String? = null,
    val trackSection: TodaySection? = null,
    val quizInfo: QuizInfo? = null,
)
