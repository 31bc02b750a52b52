package com.tortario.punda.data.usecase

import com.tortario.punda.entity.SendableQLearningSolve

/** What SolveGenreQuestionUseCase sends: the question and the user's solve. */
data class SolveGenreQuestionParams(val questionId: Int, val solve: SendableQLearningSolve)
