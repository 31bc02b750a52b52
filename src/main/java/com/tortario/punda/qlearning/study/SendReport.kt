package com.tortario.punda.qlearning.study

internal suspend fun QLearningGenreStudyViewModel.sendReport(answer: String) {
    // Failures while sending the report are caught and ignored
    runCatching {
        // With no current question or value, the report goes out with id 0.
        getSendReportUseCaseOf().suspendExecute(
            (getCurrentQuestionLiveData()?.value?.id ?: 0) to answer
        )
    }.onSuccess { }.onFailure { }
}
