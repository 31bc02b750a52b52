/*
 * A (Boolean) -> Unit singleton whose invoke discards the value.
 */
package com.tortario.qanda.mainV2.ui

object IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
