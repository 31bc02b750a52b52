/*
 * Hide or Show a message; the default timestamp makes repeated identical messages unequal.
 */
package com.tortario.qanda.reviewnote.common.model

sealed class ToastState {
    object Hide : ToastState()
    data class Show(
        val message: String,
        val timeStamp: Long = System.currentTimeMillis()
    ) : ToastState()
}
