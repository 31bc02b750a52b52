package qlearning

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The Q-learning study's requests from its dialogs to its screen (written from QLearningGenreStudyActivity, which
 * observes them, and QLearningModeDialogFragment, which imports it as viewmodel.QLearningSharedViewModel): the
 * dialog's three buttons, in the order the screen observes them, open the mode dialog, open the level dialog, load again.
 */
class SharedViewModel : ViewModel() {
    val showModeDialogEvent = MutableLiveData<Unit>()
    val showLevelDialogEvent = MutableLiveData<Unit>()
    val retryEvent = MutableLiveData<Unit>()

    fun onPrimaryAction() {
        showModeDialogEvent.value = Unit
    }

    fun onSecondaryAction() {
        showLevelDialogEvent.value = Unit
    }

    fun onTertiaryAction() {
        retryEvent.value = Unit
    }
}
