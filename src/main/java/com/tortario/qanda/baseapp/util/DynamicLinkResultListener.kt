/*
 * Forwards a Play services task's success result, possibly null, unchanged to the callback lambda.
 */
package com.tortario.qanda.baseapp.util

import com.google.android.gms.tasks.OnSuccessListener

class DynamicLinkResultListener(
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
