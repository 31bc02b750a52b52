/*
 * Two overloaded log functions write to Logcat: a throwable at error level, a plain string at
 * debug level.
 */
@file:JvmName("QandaLoggerKt")

package com.tortario.qanda.tools.analytics

import android.util.Log
import com.akaita.java.rxjava2debug.RxJava2Debug

private const val TAG = "QandaLogger"

fun log(t: Throwable) {
    Log.e(TAG, TAG, t)
    t.printStackTrace()

    RxJava2Debug.getEnhancedStackTrace(t)
}
fun log(msg: String){
    Log.d("QandaLogger","QandaLogger : $msg")
}
