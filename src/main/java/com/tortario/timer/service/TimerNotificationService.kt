/*
 * Keeps the timer notification alive as a foreground service. On create it attaches the injected
 * lifecycle observer to its own lifecycle, goes foreground through the shared notification helper
 * and starts listening for screen unlocks. Binding drops foreground status and unbinding restores
 * it, so the notification is hidden while a client is bound and shown again once it leaves. A
 * stop-action intent, sent by the companion helper, cancels the notification and ends the service,
 * and onDestroy undoes the observer and receiver registration.
 */
package com.tortario.timer.service

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.tortario.qanda.baseapp.util.startServiceCompat
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import timber.log.Timber

@AndroidEntryPoint(LifecycleService::class)
class TimerNotificationService : Hilt_TimerNotificationService() {

    @Inject
    lateinit var timerAppLifecycleObserver: TimerAppLifecycleObserver

    @Inject
    lateinit var notificationUtil: TimerNotificationUtil

    /**
     * After an unlock, waits one second and then stops the timer if no part of the app process has
     * reached STARTED. The work runs on the service lifecycle scope, so it is cancelled if the
     * service is destroyed during the delay.
     */
    private val screenUnlockedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_USER_PRESENT) {
                lifecycle.coroutineScope.launchCoroutine(Dispatchers.Main.immediate) {
                    delay(1000L)
                    // Stop the timer when the app is not in the foreground after unlocking
                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        timerAppLifecycleObserver.stopTimer()
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here and removed in onDestroy, so the observer follows this service's
        // lifecycle only while it exists.
        lifecycle.addObserver(timerAppLifecycleObserver)
        notificationUtil.startForegroundNotification(this)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(screenUnlockedReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the stop action is handled here. Every intent, including the stop one, still gets
        // the default return value.
        if (intent?.action == CODE_STOP_FOREGROUND_SERVICE) {
            notificationUtil.notificationManager?.cancel(TimerNotificationUtil.NOTI_TIMER)
            stopForeground(true)
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        unregisterReceiver(screenUnlockedReceiver)
        lifecycle.removeObserver(timerAppLifecycleObserver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        stopForeground(true)
        super.onBind(intent)
        // No binder is returned, so binding only toggles foreground status and gives the client no
        // interface.
        return null
    }

    override fun onRebind(intent: Intent) {
        stopForeground(true)
    }

    override fun onUnbind(intent: Intent): Boolean {
        notificationUtil.startForegroundNotification(this)
        // Returning true makes the system call onRebind on the next bind, which removes foreground
        // status again.
        return true
    }

    companion object {
        const val CODE_STOP_FOREGROUND_SERVICE = "CODE_STOP_FOREGROUND_SERVICE"

        /**
         * Sends the stop intent only when a running service with this class name is found. A null
         * ActivityManager counts as not running, so no new service is started just to be stopped.
         */
        fun stopServiceIfRunning(context: Context) {
            val manager = ContextCompat.getSystemService(context, ActivityManager::class.java)
            val isServiceRunning = manager?.getRunningServices(Integer.MAX_VALUE)?.any {
                it.service.className == TimerNotificationService::class.java.name
            } ?: false
            Timber.d("TimerNotificationService 서비스 ${if (isServiceRunning) "실행중" else "실행중 아님"}")
            if (isServiceRunning) {
                val intent = Intent(context, TimerNotificationService::class.java).let {
                    it.setAction(CODE_STOP_FOREGROUND_SERVICE)
                }
                context.startServiceCompat(intent)
            }
        }
    }
}
