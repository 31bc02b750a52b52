/*
 * Maps study statuses to the raw strings that QLearningGenreStudyData.isGenreDone compares
 * against.
 */
package com.tortario.punda.entity

enum class QLearningStudyStatus(val type:String) {
    GENRE_STUDYING("genre_study"),
    GENRE_DONE("genre_done")
}
