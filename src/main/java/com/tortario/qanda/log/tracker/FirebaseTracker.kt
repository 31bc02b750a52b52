/*
 * Sends events and user attributes to Firebase Analytics and mirrors non-null user properties into
 * Crashlytics custom keys. Each event entry point turns its input into a Bundle, logs it through
 * the FirebaseAnalytics instance for the context, and writes a debug line. logEvent2 and
 * logEventPairs also append a timestamped DataLog.Log to the EventLogRepository. logEventPairs
 * drops null values and cuts strings to 100 characters before logging.
 */
package com.tortario.qanda.log.tracker

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tortario.qanda.log.model.DataLog
import com.tortario.qanda.log.repository.EventLogRepository
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

class FirebaseTracker internal constructor(
    private val context: Context,
    private val eventLogRepository: EventLogRepository
) : Tracker() {
    override fun logEvent2(eventName: String, params: Map<String, Any?>) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Spreads the map entries as pairs, and bundleOf chooses the put method by each value's
        // type; a value type it does not support makes it throw.
        val bundle = bundleOf(*params.toList().toTypedArray())
        analytics.logEvent(eventName, bundle)
        Timber.tag("FirebaseTracker").d("firebase logEvent - eventName: $eventName, params: ${params.toList()}")
        eventLogRepository.addLog(DataLog.Log(System.currentTimeMillis(), "FirebaseTracker", "eventName: $eventName, params: ${params.toList()}"))
    }

    override fun logEventPairs(key: String, vararg pairs: Pair<String, Any?>) {
        // null 값은 제외하고 문자열 값은 최대 100자로 자른다
        val params = arrayOf(*pairs)
            .filter { it.second != null }
            .map { (name, value) ->
                val text = value as? String
                if (text != null) {
                    // A 150-character string keeps its first 100 characters, while a 40-character
                    // string is kept whole.
                    name to text.substring(0, minOf(text.length, 100))
                } else {
                    name to value
                }
            }
            .toTypedArray()
        // The bundle is null only when no pairs were passed; if every pair had a null value, an
        // empty bundle is sent instead.
        FirebaseAnalytics.getInstance(context)
            .logEvent(key, if (pairs.isEmpty()) null else bundleOf(*params))
        Timber.tag("FirebaseTracker").d("firebase logEvent - eventName: $key, params: ${params.toMap()}")
        eventLogRepository.addLog(DataLog.Log(System.currentTimeMillis(), "FirebaseTracker", "eventName: $key, params: ${params.toMap()}"))
    }

    override fun logEventBundle(key: String, dataBundle: ConcurrentHashMap<String, String>) {
        val bundle = Bundle()

        dataBundle.entries.forEach { (name, value) ->
            bundle.putString(name, value)
        }

        Timber.d("firebase logEvent - eventName: $key, params: ${dataBundle.toList()}")

        FirebaseAnalytics.getInstance(context).logEvent(key, bundle)
    }

    override fun setUserId(userId: String) {
        FirebaseAnalytics.getInstance(context).setUserId(userId)
        Timber.tag("FirebaseTracker").d("firebase userId - $userId")
    }

    override fun setUserProperty(name: String, value: String?) {
        // Crashlytics receives only non-null values, and a null only produces a debug line.
        // Analytics below still receives the null.
        if (value != null) {
            FirebaseCrashlytics.getInstance().setCustomKey(name, value)
        } else {
            Timber.d("crashlytics setString: [$name] to [$value]")
        }
        FirebaseAnalytics.getInstance(context).setUserProperty(name, value)
        Timber.tag("FirebaseTracker").d("firebase userProperty - name: $name, value: $value")
    }

    companion object
}
