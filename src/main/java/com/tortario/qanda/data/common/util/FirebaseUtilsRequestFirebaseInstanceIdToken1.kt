package com.tortario.qanda.data.common.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FirebaseUtilsRequestFirebaseInstanceIdToken1<TResult> : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (!task.isSuccessful) return

        // runCatching also catches a ClassCastException from a non-String result. A failed read
        // then returns without throwing.
        val result = kotlin.runCatching {
            task.result as String?
        }

        if (result.isSuccess) {
            // No receiver handles the token, so a successful result ends in a NullPointerException
            throw NullPointerException()
        }
    }
}
