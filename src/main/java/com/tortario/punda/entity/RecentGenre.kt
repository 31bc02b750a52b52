package com.tortario.punda.entity

/** The genre the user studied last in a section (null when none). */
class RecentGenre(
    @com.google.gson.annotations.SerializedName("genres") val genres: QLearningGenres?,
)
