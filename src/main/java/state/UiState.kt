package state

/** What the curriculum choice's submit gave (QLearningSelectCurriculumViewModel), written from its callers. */
abstract class UiState {
    class Success : UiState()

    class Error(val throwable: Throwable) : UiState()
}
