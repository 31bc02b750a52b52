package com.tortario.baseapp

import android.app.AlarmManager
import android.content.Context
import com.tortario.qanda.log.tracker.Tracker

/** Logs an app event of the given parameters on the tracker (the live class's event "app_event"). */
fun Tracker.logAppEvent(vararg params: Pair<String, String>) {
    logEventPairs("app_event", *params)
}

fun Context.getAlarmManager(): AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
