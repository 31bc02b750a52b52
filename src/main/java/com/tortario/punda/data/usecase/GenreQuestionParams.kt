package com.tortario.punda.data.usecase

/** What GetGenreQuestionUseCase asks for: the sub-section, the difficulty and the question number. */
data class GenreQuestionParams(val level: Int, val genre: String, val number: Int)
