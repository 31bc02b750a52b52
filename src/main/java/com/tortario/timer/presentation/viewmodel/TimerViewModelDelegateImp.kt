/*
 * Drives a study timer screen: it exposes LiveData for the live timer, today's total, the elapsed
 * seconds and a per-second tick, and turns play state changes into switch and bulk use-case calls
 * plus starting or stopping TimerNotificationService. setPaused writes playingState, and each
 * distinct value is mapped through switchMap into a coroutine that performs those side effects
 * while playingGuard is closed. _currentTimer feeds both _todayTotal and _elapsedTime as a
 * MediatorLiveData source. start schedules a one-second fixedRateTimer that launches tick
 * coroutines, and reset cancels them.
 */
package com.tortario.timer.presentation.viewmodel

import android.app.ActivityManager
import android.content.Intent
import androidx.core.content.getSystemService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.isAutoTimeEnabled
import com.tortario.qanda.baseapp.util.startServiceCompat
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.usecase.suspendExecute
import com.tortario.timer.domain.entity.timer.TimerEntity
import com.tortario.timer.domain.usecase.poke.RequestPokeUseCase
import com.tortario.timer.domain.usecase.timer.GetLiveTimerUseCase
import com.tortario.timer.domain.usecase.timer.GetTodayTotalTimeUseCase
import com.tortario.timer.domain.usecase.timer.RequestBulkTimersUseCase
import com.tortario.timer.domain.usecase.timer.RequestSwitchTimerUseCase
import com.tortario.timer.domain.usecase.timer.RequestTickTimerUseCase
import com.tortario.timer.service.TimerAppLifecycleObserver
import com.tortario.timer.service.TimerNotificationService
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.concurrent.fixedRateTimer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import logging.Logger

/**
 * As a CoroutineScope it lets launchCoroutine and liveData(coroutineContext) run on Dispatchers.IO
 * with the logging exception handler.
 */
class TimerViewModelDelegateImp @Inject constructor(
    private val timerAppLifecycleObserver: TimerAppLifecycleObserver,
    private val localStore: LocalStore,
    private val requestBulkTimersUseCase: RequestBulkTimersUseCase,
    private val requestTickTimerUseCase: RequestTickTimerUseCase,
    private val getLiveTimerUseCase: GetLiveTimerUseCase,
    private val requestPokeUseCase: RequestPokeUseCase,
    private val getTodayTotalTimeUseCase: GetTodayTotalTimeUseCase,
    private val requestSwitchTimerUseCase: RequestSwitchTimerUseCase
) : TimerViewModelDelegate,
    CoroutineScope {

    private var timer: Timer? = null

    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Logger.d(throwable)
        }

    /**
     * The context holds no Job, so launched coroutines share no parent; reset cancels only the one
     * kept in job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + exceptionHandler

    /**
     * Each tick overwrites this, so it refers only to the most recent tick coroutine.
     */
    private var job: Job? = null

    /**
     * limit is the start time in epoch seconds; if collection is cancelled or fails, a timer
     * started at limit is emitted instead.
     */
    private val _currentTimer: LiveData<TimerEntity?> = liveData {
        val limit = System.currentTimeMillis() / 1000
        try {
            getLiveTimerUseCase(Unit).getOrThrow()
                .flowOn(Dispatchers.IO)
                .distinctUntilChanged()
                .collect {
                    emit(it)
                }
        } catch (e: CancellationException) {
            emit(TimerEntity.startPlaying(limit))
        } catch (e: Exception) {
            emit(TimerEntity.startPlaying(limit))
        }
    }

    private val _todayTotal = MediatorLiveData<Long>()
    /**
     * Converts seconds to milliseconds, e.g. 90 becomes 90000.
     */
    override val totalTime: LiveData<Long> = _todayTotal.map { it * 1000 }

    private val _elapsedTime = MediatorLiveData<Long>()
    override val elapsedTime: LiveData<Long> = _elapsedTime

    /**
     * Receives the wall-clock time in milliseconds on each tick, not a computed remainder.
     */
    override val remainingTime = MutableLiveData<Long>()

    private val playingState = MutableLiveData<Boolean>()

    // Blocks new play state changes while a previous change is still being applied.
    private val playingGuard = AtomicBoolean(true)

    /**
     * distinctUntilChanged runs the side effects once per actual change, and switchMap cancels the
     * previous block when a new value arrives; the block emits the value, switches off, refreshes
     * and caches today's total, then either stops the service or switches on and ensures the
     * service runs.
     */
    override val runningState: LiveData<Boolean> = playingState.distinctUntilChanged().switchMap { isPlay ->
        liveData(coroutineContext) {
            // Closes the guard so setPaused drops requests until the finally block reopens it.
            playingGuard.compareAndSet(true, false)
            try {
            emit(isPlay)
            // The switch is turned off on both paths and turned on again below only when playing.
            requestSwitchTimerUseCase.suspendExecute(false)

            val bulk = requestBulkTimersUseCase.suspendExecute()
            val todayTotal = getTodayTotalTimeUseCase.suspendExecute(bulk)
            _todayTotal.postValue(todayTotal)
            // Written under the same key that the init block seeds.
            localStore.putLong("cached_timer_total_time", todayTotal, true)

            if (!isPlay) {
                TimerNotificationService.stopServiceIfRunning(
                    AppNavigatorProvider.appNavigator.context
                )
                playingGuard.compareAndSet(false, true)
                return@liveData
            }

            requestSwitchTimerUseCase.suspendExecute(true)

            val context = AppNavigatorProvider.appNavigator.context
            // Matches running services by class name; false when the ActivityManager is
            // unavailable.
            val isServiceRunning =
                context.getSystemService<ActivityManager>()
                    ?.getRunningServices(Integer.MAX_VALUE)
                    ?.any { TimerNotificationService::class.java.name == it.service.className }
                    ?: false

            Logger.log("TimerNotificationService 서비스 ${"실행중".takeIf { isServiceRunning } ?: "실행중 아님"}")

            // Starts the service only when the lookup found no running instance.
            if (!isServiceRunning) {
                context.startServiceCompat(
                    Intent(context, TimerNotificationService::class.java).setAction(null)
                )
            }
            } finally {
                // Reopens the guard on every exit, including cancellation by switchMap.
                playingGuard.compareAndSet(false, true)
            }
        }
    }

    init {
        // Null and finished timers are skipped; a zero cache is first seeded with the current
        // total, then total is cache plus elapsed, e.g. 3600 + 120 = 3720 seconds, shown as
        // 3720000 ms.
        _todayTotal.addSource(_currentTimer) { timer ->
            if (timer == null || timer.hasEndAtTimestamp()) {
                return@addSource
            }

            if (localStore.cachedTimerTotalTime == 0L) {
                // 오늘 첫 공부를 했으므로 기존 캐싱시간을 저장힌다.
                localStore.putLong("cached_timer_total_time", _todayTotal.value ?: 0L, true)
            }
            val todayTotal = localStore.cachedTimerTotalTime + timer.elapsedSecond
            _todayTotal.value = todayTotal

            _elapsedTime.value = timer.elapsedSecond
        }

        // This second source sets the same elapsed value, also skipping null and finished timers.
        _elapsedTime.addSource(_currentTimer) { timer ->
            if (timer != null && !timer.hasEndAtTimestamp()) {
                Logger.log("timer.elapsedSecond: ${timer.elapsedSecond}")
                _elapsedTime.value = timer.elapsedSecond
            }
        }

        val isServiceRunning =
            AppNavigatorProvider.appNavigator.context.getSystemService<ActivityManager>()
                ?.getRunningServices(Integer.MAX_VALUE)
                ?.any { TimerNotificationService::class.java.name == it.service.className }
                ?: false

        // Pushes false through setPaused, which takes the not-playing path: totals refresh and the
        // service is stopped.
        if (isServiceRunning.not()) {
            setPaused(false)
        }

        // The observer's stop callback takes the same not-playing path.
        timerAppLifecycleObserver.onTimerStopped = {
            setPaused(false)
        }
    }

    /**
     * Returns whether the device's automatic time setting is on.
     */
    override fun isFinished(): Boolean =
        AppNavigatorProvider.appNavigator.context.isAutoTimeEnabled()

    /**
     * The flag is stored only after the poke succeeds; a failure is logged and leaves the flag
     * unchanged.
     */
    override fun selectDuration(duration: Int) {
        launchCoroutine {
            kotlin.runCatching {
                requestPokeUseCase.suspendExecute(duration)
                localStore.putBoolean("is_used_timer_poke", true)
            }
                .onFailure { Logger.d(it) }
        }
    }

    /**
     * Reports the stored poke flag, not whether a timer is ticking.
     */
    override fun isRunning(): Boolean = localStore.getBoolean("is_used_timer_poke", false)

    override fun start() {
        // Clearing first keeps at most one fixedRateTimer scheduled.
        reset()

        // Runs on the timer thread every 1000 ms; a tick is skipped while the app is not visible,
        // otherwise the tick use case runs and the current time is posted.
        timer = fixedRateTimer(period = 1000) {
            job = launchCoroutine {
                Logger.log("timer invoke")
                if (!timerAppLifecycleObserver.isVisible) return@launchCoroutine

                requestTickTimerUseCase.suspendExecute()
                remainingTime.postValue(System.currentTimeMillis())
            }
        }
    }

    override fun setPaused(paused: Boolean) {
        // While a play state change is being applied, the request is dropped rather than queued.
        if (playingGuard.get().not()) {
            return
        }
        // LiveData.setValue must be called on the main thread.
        playingState.value = paused
    }

    override fun reset() {
        // Cancelling and joining the tick job happens asynchronously, while the Timer below is
        // cancelled immediately.
        launchCoroutine {
            with(job) {
                this?.cancel()
                this?.join()
                job = null
            }
        }
        timer?.cancel()
        timer = null
    }
}
