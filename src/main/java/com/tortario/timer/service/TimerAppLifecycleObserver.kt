/*
 * Pauses or ends the running timer as the app moves between foreground and background. When the
 * app stops while a timer runs, a locked device (screen off or keyguard showing) only records the
 * stop time, and the next onStart adds the time spent away to the timer; leaving the app while
 * unlocked ends the timer through stopTimer. stoppedAtMillis is the state shared between onStop
 * and onStart, and all work runs in coroutines on the IO dispatcher.
 */
package com.tortario.timer.service

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.content.getSystemService
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.locale.getLocaleContext
import com.tortario.timer.R
import com.tortario.timer.domain.usecase.timer.GetCurrentTimerUseCase
import com.tortario.timer.domain.usecase.timer.PutElapsedSecondsUseCase
import com.tortario.timer.domain.usecase.timer.RequestSwitchTimerUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class TimerAppLifecycleObserver @Inject constructor(
    context: Application,
    val requestSwitchTimerUseCase: RequestSwitchTimerUseCase,
    val putElapsedSecondsUseCase: PutElapsedSecondsUseCase,
    val getCurrentTimerUseCase: GetCurrentTimerUseCase,
    val notificationUtil: TimerNotificationUtil,
) : DefaultLifecycleObserver, CoroutineScope {

    private val appContext: Context = context.getLocaleContext()
    /**
     * Non-null only between a locked onStop and the next onStart; stopTimer and an onStop with no
     * running timer also clear it.
     */
    private var stoppedAtMillis: Long? = null

    var isVisible: Boolean = true

    var onTimerStopped: (() -> Unit)? = null

    /**
     * True when the screen is not interactive or the keyguard is up; a missing system service
     * yields false, so onStop then ends the timer.
     */
    private val isAppLocked: Boolean
        get() {
            val powerManager = appContext.getSystemService<PowerManager>() ?: return false
            val isScreenOn = powerManager.isInteractive

            val keyguardManager = appContext.getSystemService<KeyguardManager>() ?: return false
            val isKeyguardLocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.isKeyguardLocked
            } else {
                keyguardManager.inKeyguardRestrictedInputMode()
            }
            return if (!isScreenOn || isKeyguardLocked) {
                Timber.d("App 잠금")
                true
            } else {
                false
            }
        }

    /**
     * A new context is built on each access; exceptions thrown in launched coroutines are logged
     * rather than rethrown.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }

    /**
     * A null timer or one with an end timestamp counts as not running.
     */
    private suspend fun isTimerRunning(): Boolean =
        getCurrentTimerUseCase.suspendExecute(Unit)?.let { !it.hasEndAtTimestamp() } == true

    /**
     * Clearing the stop time first keeps a later onStart from adding elapsed seconds to a timer
     * that has already ended.
     */
    suspend fun stopTimer() {
        stoppedAtMillis = null
        requestSwitchTimerUseCase.suspendExecute(false)
        TimerNotificationService.stopServiceIfRunning(appContext)
        // The notification, toast and callback run on the main thread.
        withContext(Dispatchers.Main) {
            val notificationManager = notificationUtil.notificationManager
            if (notificationManager != null) {
                val title = notificationUtil.context.getString(R.string.title_timer)
                val message = notificationUtil.context.getString(R.string.alert_timer_stopped)
                // This id is the one onStart cancels, so the notice disappears once the app is
                // reopened on an unlocked device.
                notificationManager.notify(
                    3425,
                    notificationUtil.createNotification(title, message, false)
                )
            }
            appContext.showToast(R.string.alert_timer_stopped)

            onTimerStopped?.invoke()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        launchCoroutine {
            // While the device is still locked, the stopped notice stays.
            if (!isAppLocked) {
                notificationUtil.notificationManager?.cancel(3425)
            }
            if (isTimerRunning()) {
                stoppedAtMillis?.let {
                    val nowTimeMillis = System.currentTimeMillis()
                    // Example: stopped at 1,000,000 and resumed at 1,125,900 gives 125,900 ms, and
                    // integer division passes 125 seconds, dropping the 900 ms remainder.
                    val elapsedTimeMillis: Long = nowTimeMillis - it
                    Timber.d("On Start ${nowTimeMillis} ${elapsedTimeMillis}")
                    stoppedAtMillis = null
                    putElapsedSecondsUseCase.suspendExecute(elapsedTimeMillis / 1000)
                }
            }
            isVisible = true
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        launchCoroutine {
            isVisible = false
            if (isTimerRunning()) {
                // Locking the device while the timer runs keeps it going; leaving the app any
                // other way ends it.
                if (isAppLocked) {
                    stoppedAtMillis = System.currentTimeMillis()
                    Timber.d("On Stop $stoppedAtMillis")
                } else {
                    stopTimer()
                }
            } else {
                stoppedAtMillis = null
            }
        }
    }
}
