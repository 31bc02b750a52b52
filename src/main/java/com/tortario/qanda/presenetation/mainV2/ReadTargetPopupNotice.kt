/*
 * Shared singleton callback that ignores every call.
 */
package com.tortario.qanda.presenetation.mainV2

/**
 * No-op callback.
 */
object ReadTargetPopupNotice : () -> Unit {
    override fun invoke() {
    }
}
