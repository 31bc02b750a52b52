/*
 * Backs the timer screen by combining the timer and account delegates with poke state.
 * pokeMediator merges two sources keyed on the current user id: the status loaded for that user,
 * and the outcome of switch requests posted to pokeRequest. A successful switch pushes the
 * requested value to both pokeMediator and pokeSwitchResult, and a failed one pushes null to both.
 * Timer selection and the change flag pass through distinctUntilChanged views. onStart runs on the
 * observed lifecycle's start to start the delegate and to unpause when no timer is in progress.
 */
package com.tortario.timer.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.timer.di.GetPokeStatusUseCase
import com.tortario.timer.domain.usecase.poke.RequestSwitchPokeUseCase
import com.tortario.timer.domain.usecase.timer.GetCurrentTimerUseCase
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TimerViewModel @Inject constructor(
    val getPokeStatusUseCase: GetPokeStatusUseCase,
    private val requestSwitchPokeUseCase: RequestSwitchPokeUseCase,
    private val getCurrentTimerUseCase: GetCurrentTimerUseCase,
    private val timerViewModelDelegate: TimerViewModelDelegate,
    private val accountInfoViewModelDelegate: AccountInfoViewModelDelegate
) : BaseViewModelV2(),
    TimerViewModelDelegate by timerViewModelDelegate,
    AccountInfoViewModelDelegate by accountInfoViewModelDelegate,
    LifecycleObserver {

    /**
     * Posting a value here asks to switch poke on or off. The request is sent only while
     * pokeMediator has an active observer.
     */
    val pokeRequest = MutableLiveData<Boolean>()
    /**
     * After each request this holds the requested value on success, or null on failure.
     */
    val pokeSwitchResult = MutableLiveData<Boolean?>()

    // Combines the results of switch requests with the status loaded for the current user.
    val pokeMediator: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Each new pokeRequest value replaces the previous chain. Because the inner chain also
        // follows the user id, a user change resends the last request. For example, a request for
        // true made as user 5 is sent again for user 7 when me changes to 7.
        addSource(
            pokeRequest.switchMap { poke ->
                me.map { it.userId }
                    .distinctUntilChanged()
                    .switchMap { userId ->
                        liveData {
                            runCatching {
                                requestSwitchPokeUseCase.suspendExecute(Pair(userId, poke))
                            }.onSuccess {
                                emit(poke)
                                pokeSwitchResult.value = poke
                            }.onFailure {
                                // Observers of pokeMediator then see null instead of the last
                                // known status.
                                emit(null)
                                pokeSwitchResult.value = null
                            }
                        }
                    }
            }
        ) {
            value = it
        }

        // Status is reloaded once per distinct user id. A failed load emits nothing, so the
        // mediator keeps its previous value.
        addSource(
            me.map { it.userId }
                .distinctUntilChanged()
                .switchMap { userId ->
                    liveData {
                        runCatching { getPokeStatusUseCase.suspendExecute(userId) }
                            .onSuccess { emit(it) }
                    }
                }
        ) {
            value = it
        }
    }

    private val selectedTimerId = MutableLiveData<Int>()
    /**
     * Selecting the same id twice notifies observers only once.
     */
    val selectedTimerIdLiveData = selectedTimerId.distinctUntilChanged()

    val switchEvent = SingleLiveEvent<Boolean>()

    /**
     * True when the timer opened without the poke animation (TimerActivity's switchEvent).
     */
    val isPokeAnimationNotShown: LiveData<Boolean> = switchEvent

    val timerChangeFlag = MutableLiveData<Boolean>()
    val timerChangeFlagLiveData = timerChangeFlag.distinctUntilChanged()

    fun selectTimer(timerId: Int) {
        selectedTimerId.value = timerId
        // Every selection resets the flag. Through the distinct view, observers hear about it only
        // when the flag was true.
        timerChangeFlag.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        start()
        viewModelScope.launchCoroutine {
            // Nothing is checked while the delegate's running state has no value yet.
            runningState.value ?: return@launchCoroutine
            val currentUser = getCurrentTimerUseCase.suspendExecute(Unit)

            // Unpauses when there is no current timer or when it carries an end timestamp.
            if (currentUser == null || currentUser.hasEndAtTimestamp()) {
                setPaused(false)
            }
        }
    }
}
