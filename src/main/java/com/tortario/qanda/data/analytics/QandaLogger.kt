/*
 * Exposes the shared Crashlytics instance as a module-internal logger.
 */
package com.tortario.qanda.data.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal val qandaLogger: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
