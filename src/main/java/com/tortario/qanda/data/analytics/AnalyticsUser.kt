package com.tortario.qanda.data.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Tags the crash reports that follow with the signed-in user's id. Without a Firebase app (no
 * google-services setup) the id is only logged.
 */
fun setUserId(userId: String) {
    runCatching { FirebaseCrashlytics.getInstance().setUserId(userId) }
        .onFailure { Timber.d(it) }
}
