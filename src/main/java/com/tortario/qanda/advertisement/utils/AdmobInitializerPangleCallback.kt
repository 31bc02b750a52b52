/*
 * Receives the Pangle SDK init result and only passes a message, with the failure code and reason,
 * to ar.a_2.a.
 */
package com.tortario.qanda.advertisement.utils

import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class AdmobInitializerPangleCallback : PAGSdk.PAGInitCallback {
    override fun success() {
        ar.a_2.a("success invoke")
    }

    override fun fail(code: Int, reason: String?) {
        ar.a_2.a("failed code : $code reason = $reason")
    }
}
