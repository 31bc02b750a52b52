/*
 * Re-arms live-class alarms after the device reboots. It opens the live-class Room database and
 * asks LiveClassAlarmManager for bookings relative to the current time. It starts an alarm for
 * each booking returned, then closes the database whether the query succeeds or fails.
 */
package com.tortario.liveClass.alarm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.room.Room
import com.app.liveclass.manager.alarm.LiveClassAlarmManager
import com.tortario.liveClass.db.LiveClassDatabase
import timber.log.Timber

class LiveClassBootReceiver : BroadcastReceiver() {
    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        // Any other broadcast action is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // fallbackToDestructiveMigration means a schema version mismatch drops and recreates
            // the tables instead of failing, which loses stored bookings.
            val db = Room.databaseBuilder(
                context.applicationContext,
                LiveClassDatabase::class.java, "live_class.db"
            )
                .fallbackToDestructiveMigration()
                .build()
            LiveClassAlarmManager(db)
                .getAlarmBookingLectures(System.currentTimeMillis())
                .subscribe({
                    it.forEach {
                        LiveClassAlarmManager.startAlarm(context, it)
                    }
                    // Closed in both callbacks, because this database instance is built locally
                    // for this one broadcast.
                    db.close()
                }, {
                    Timber.d(it)
                    db.close()
                })
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
