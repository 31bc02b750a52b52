/*
 * Reschedules the sign-up notifications once the device finishes booting, because AlarmManager
 * alarms are cleared on reboot. It reads the stored start time and passes it to
 * scheduleNotifications, which skips any offset that has already passed.
 */
package com.tortario.qanda.baseapp.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tortario.qanda.baseapp.notification.ext.SignUpNotiUtils
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger

/**
 * 기기 재시작시 호출
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class LocalNotiBootReceiver : Hilt_LocalNotiBootReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Errors are logged so a failure here does not crash the receiver.
        try {
            val pref = LocalStore(context)
            with(intent) {
                when (action) {
                    Intent.ACTION_BOOT_COMPLETED -> {
                        // If "app_init_time" was never stored, the default 0 gives a huge elapsed
                        // time, both remainders come out negative, and nothing is scheduled.
                        val firstAppInitTime = pref.getLong(0L, "app_init_time")
                        signUpNotiUtils.scheduleNotifications(firstAppInitTime)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    @Inject
    lateinit var signUpNotiUtils: SignUpNotiUtils
}
