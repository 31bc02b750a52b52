/*
 * Fetches the Firebase Cloud Messaging registration token, either by suspending or through a
 * callback. Both versions register a completion listener on the same token task. They treat an
 * unsuccessful task differently: the suspend version returns null, while the callback version
 * passes a failure.
 */
package com.tortario.qanda.data.common.util

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

object FirebaseUtils {
    suspend fun requestFirebaseInstanceIdToken(): String? {

        // Each listener path resumes exactly once. An unsuccessful task gives null, but an
        // exception thrown while reading the result is rethrown to the suspended caller.
        return suspendCoroutine { cont ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    cont.resume(null)
                    return@addOnCompleteListener
                }
                val token = try {
                    it.result
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    return@addOnCompleteListener
                }
                cont.resume(token)
                Timber.d("token: $token")
            }

        }
    }

    /**
     * Hands a token that was read to the callback; a failed task or a failed read passes a failure.
     */
    fun requestFirebaseInstanceIdToken(callback: (Result<String?>) -> Unit) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                // When the task carries no exception, a fresh `IllegalStateException` is passed so
                // the failure is never null.
                callback(Result.failure(it.exception ?: IllegalStateException("Token task did not succeed")))
                return@addOnCompleteListener
            }
            val result = runCatching { it.result }
            callback(result)
        }
    }
}
