/*
 * Collects a Flow only between a lifecycle owner's start and stop, handing each value to the
 * collector. Each onStart launches a new collection in the owner's lifecycleScope and stores its
 * job, and onStop cancels it. As a result, a cold flow starts over on every start.
 * observeInLifecycle builds one with a no-op collector, so values are simply consumed.
 */
package com.tortario.qanda.community.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowObserver<T : Any>(lifecycleOwner: LifecycleOwner,
                            val flow: Flow<T>,
                            val collector: suspend (T) -> Unit,
) {

    /**
     * Null whenever the owner is stopped or has not yet started.
     */
    var job: Job? = null

    init {
        // Collects the flow only while the owner is started
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                job = owner.lifecycleScope.launch {
                    flow.collect { collector(it) }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                job?.cancel()
                job = null
            }
        })
    }
}

inline fun <T : Any> LifecycleOwner.observeInLifecycle(
    flow: Flow<T>
) {
    FlowObserver(
        lifecycleOwner = this,
        flow = flow,
        collector = {}
    )
}
