/*
 * Adapts a Timber tree into a throwable callback that logs at error level.
 */
package com.tortario.qanda.mainV2.ui

import timber.log.Timber

class TreeErrorLogger(private val receiver: Timber.Tree) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = receiver.e(throwable)
}
