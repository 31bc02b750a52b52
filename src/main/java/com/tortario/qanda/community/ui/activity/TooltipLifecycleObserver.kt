/*
 * Lifecycle observer whose only override is onPause; the other DefaultLifecycleObserver callbacks
 * keep their empty defaults.
 */
package com.tortario.qanda.community.ui.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class TooltipLifecycleObserver : DefaultLifecycleObserver {

    // Always fails with a NullPointerException.
    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
