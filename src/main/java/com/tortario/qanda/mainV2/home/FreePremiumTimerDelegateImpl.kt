/*
 * Shows a countdown for a welcome free-premium plan, driven by the premium status that
 * PremiumManager publishes. stopTimer subscribes to that status: while a welcome plan is in use it
 * stores the expiry time, shows hours left and rechecks every ten minutes; when the plan ends it
 * shows Finished, then Upgrade two seconds later. Every status change is saved in LocalStore, so a
 * saved Finished or Upgrade stops later calls from subscribing again. startTimer clears the saved
 * flag, cancels the loop and resets the info.
 */
package com.tortario.qanda.mainV2.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.camera.usecase.GetNewUserFreePremiumExperimentUseCase
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import com.tortario.qanda.mainV2.model.FreePremiumTimerInfo
import com.tortario.qanda.mainV2.model.FreePremiumTimerInfo.Status
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

class FreePremiumTimerDelegateImpl(
    private val newUserExperimentUseCase: GetNewUserFreePremiumExperimentUseCase,
    private val premiumManager: PremiumManager,
    private val lifecycleOwner: LifecycleOwner,
    private val localStore: LocalStore
) : FreePremiumTimerDelegate {

    private val visibleState = MutableStateFlow(false)
    private val infoState = MutableStateFlow(FreePremiumTimerInfo())
    /**
     * The timer is visible only when both the status logic and setTimerActive allow it. Collection
     * starts with the first subscriber, and a default info is used until then.
     */
    override val timerState = combine(infoState, visibleState) { info, visible ->
        info.copy(visible = info.visible && visible)
    }.stateIn(
        lifecycleOwner.lifecycleScope,
        SharingStarted.Lazily,
        FreePremiumTimerInfo()
    )
    private var timerJob: Job? = null
    /**
     * Set by the premium observer before any call to computeStatus; reading it earlier throws.
     */
    lateinit var _expireTime: Instant

    override fun startTimer() {
        localStore.putBoolean(WELCOME_FREE_PREMIUM_TIMER_KEY, false)
        timerJob?.cancel()
        infoState.value = FreePremiumTimerInfo()
    }

    override fun stopTimer() {
        // Does nothing when the experiment result is null; only its first value is used.
        val hasNewUserFreePremiumExperiment = newUserExperimentUseCase.getNewUserPremiumExperiment()?.first ?: return
        if (!hasNewUserFreePremiumExperiment || localStore.getString(WELCOME_FREE_PREMIUM_STATE_KEY, "") == "Finished" ||
            localStore.getString(WELCOME_FREE_PREMIUM_STATE_KEY, "") == "Upgrade")
            return
        premiumManager.premiumStatus.observe(lifecycleOwner) { premiumStatus ->
            if (premiumStatus is PremiumStatus.Using) {
                val isWelcomePlan = premiumStatus.planType == PremiumUserStatus.PlanType.WELCOME
                // Saved so that a later non-Using status can tell that a welcome plan has just
                // ended.
                localStore.putBoolean(WELCOME_FREE_PREMIUM_TIMER_KEY, isWelcomePlan)
                _expireTime = premiumStatus.expireTime
                val newStatus = FreePremiumTimerDelegateImpl.computeStatus(this)
                updateStatus(visible = isWelcomePlan, status = newStatus)
                // Each Using emission restarts the loop, so only one loop polls at a time.
                timerJob?.cancel()
                timerJob = launch(lifecycleOwner.lifecycleScope) {
                    // The status was just computed above, so the first recheck waits a full
                    // interval.
                    delay(10.minutes.inWholeMilliseconds)

                    while (true) {
                        val currentStatus = FreePremiumTimerDelegateImpl.computeStatus(this@FreePremiumTimerDelegateImpl)
                        updateStatus(null, currentStatus)
                        // Finished ends the loop; the Upgrade switch runs in a separate coroutine,
                        // so it is not cancelled with the loop job.
                        if (currentStatus is Status.Finished) {
                            launch(lifecycleOwner.lifecycleScope) {
                                delay(2.seconds.inWholeMilliseconds)
                                updateStatus(null, Status.Upgrade)
                            }
                            break
                        } else {
                            delay(10.minutes.inWholeMilliseconds)
                        }
                    }
                }
            } else if (localStore.getBoolean(WELCOME_FREE_PREMIUM_TIMER_KEY, false)) {
                // Skips the Finished-to-Upgrade switch when Upgrade is already shown, so repeated
                // emissions don't bring Finished back.
                if (infoState.value.status != Status.Upgrade) {
                    updateStatus(true, Status.Finished)
                    launch(lifecycleOwner.lifecycleScope) {
                        delay(2.seconds.inWholeMilliseconds)
                        updateStatus(null, Status.Upgrade)
                    }
                }
            }
        }
    }

    override fun setTimerActive(visible: Boolean) {
        visibleState.value = visible
    }

    /**
     * A null visibility keeps the current visibility and replaces only the status. The status text
     * is always saved first, and stopTimer reads it.
     */
    private fun updateStatus(visible: Boolean?, status: Status) {
        localStore.putString(WELCOME_FREE_PREMIUM_STATE_KEY, status.toString())
        infoState.value = visible?.let { FreePremiumTimerInfo(visible, status) }
            ?: infoState.value.copy(status = status)
    }

    companion object {
        private const val WELCOME_FREE_PREMIUM_TIMER_KEY = "is_need_welcome_free_premium_timer"
        private const val WELCOME_FREE_PREMIUM_STATE_KEY = "welcome_free_premium_state"

        private fun computeStatus(impl: FreePremiumTimerDelegateImpl): Status {
            val remainMilliseconds: Duration =
                impl._expireTime - Clock.System.now()
            // Remaining time is shown in whole hours, counting a started hour as a full one
            return if (remainMilliseconds.inWholeHours > 0) {
                // For example, 90 minutes left gives whole hours of 1 and shows 2. Anything from 1
                // ms to 59 minutes falls to the branch below and shows 1.
                Status.Hours(remainMilliseconds.inWholeHours.toInt() + 1)
            } else if (remainMilliseconds.inWholeMilliseconds > 0) {
                Status.Hours(1)
            } else {
                Status.Finished
            }
        }

    }
}
