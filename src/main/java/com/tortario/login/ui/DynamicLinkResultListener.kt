/*
 * Merges a task's success and failure into one callback. Success forwards the result, which may
 * itself be null, while failure logs the exception at debug level and passes null, so the callback
 * cannot tell a failure from a null result.
 */
package com.tortario.login.ui

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

class DynamicLinkResultListener(val callback: (Any?) -> Unit) :
    OnSuccessListener<Any?>, OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d(e)
        callback(null)
    }

    override fun onSuccess(data: Any?) {
        with(LoginActivity) {
            callback(data)
        }
    }
}
