/*
 * Restores local notifications after a device restart: on the boot broadcast it reads the stored
 * app initialisation time and passes it to LocalNotiScheduler.scheduleAll, logging any exception
 * instead of letting it escape.
 */
package com.tortario.baseapp.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import base.app.common.notification.local.LocalNotiScheduler

import timber.log.Timber

class LocalNotiBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            Timber.d("LocalStore constructor called")
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("LocalData_student", Context.MODE_PRIVATE)

            // Preferences are opened for any action, but only boot-completed reschedules; a
            // missing app_init_time is passed on as 0.
            if (intent.action == "android.intent.action.BOOT_COMPLETED") {
                // reschedule local notifications after boot
                LocalNotiScheduler.scheduleAll(context, sharedPreferences.getLong("app_init_time", 0L), true)
            }

        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }
}
