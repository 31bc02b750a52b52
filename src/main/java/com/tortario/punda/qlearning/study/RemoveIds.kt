/*
 * Removes ids for a question from the local store; when ids is null, nothing is removed.
 */
package com.tortario.punda.qlearning.study

internal suspend fun QLearningGenreStudyViewModel.removeIds(ids: String?, questionId: Int) {
    ids?.let {
        getLocalStoreOf().remove(questionId, it, null)
    }
}
