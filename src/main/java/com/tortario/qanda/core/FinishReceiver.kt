package com.tortario.qanda.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The local "finish" broadcast: each screen of a flow registers a receiver that finishes it, and
 * sendFinishBroadcast closes every registered screen at once.
 */
private const val ACTION_FINISH = "finish"

/** A receiver that finishes [activity] when the finish broadcast arrives. */
fun buildFinishReceiver(activity: Activity): BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        activity.finish()
    }
}

fun Context.registerFinishReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter(ACTION_FINISH))
}

fun Context.unregisterFinishReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
}

fun Context.sendFinishBroadcast() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_FINISH))
}
