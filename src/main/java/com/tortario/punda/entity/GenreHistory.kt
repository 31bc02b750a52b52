package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The user's history in a question genre: its questions not solved yet, answered wrong and solved (read by the genre's detail screen). */
class GenreHistory(
    @SerializedName("unsolved_questions") val unsolvedQuestions: List<PundaQuestion>,
    @SerializedName("wrong_questions") val wrongQuestions: List<PundaQuestion>,
    @SerializedName("solved_questions") val solvedQuestions: List<PundaQuestion>
)
