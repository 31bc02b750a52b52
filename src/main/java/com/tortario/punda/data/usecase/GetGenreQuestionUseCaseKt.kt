/*
 * Index-based list rewriting and genre stamping for study model questions.
 */
@file:JvmName("GetGenreQuestionUseCaseKt")

package com.tortario.punda.data.usecase

import com.tortario.punda.entity.QLearningStudyModel

internal fun <T> MutableList<T>.mapInPlace(transform: (T) -> T) {
    for (i in indices) {
        val item = this[i]
        this[i] = transform(item)
    }
}

// Tags every question with the model's genre.
internal fun QLearningStudyModel.updateQuestionFields(): QLearningStudyModel {
    // The copied list is dropped, so only the genres set on each shared question object persist; a
    // null questions list skips this step.
    questions?.toMutableList()?.run {
        mapInPlace {
            it.genres = listOf(genre)
            it
        }
    }
    return this
}
