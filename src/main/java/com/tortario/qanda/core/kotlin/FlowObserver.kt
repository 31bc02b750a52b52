/*
 * Collects a flow only while a lifecycle owner is started. The constructor registers a lifecycle
 * observer that starts collection through launchCoroutine in the owner's lifecycleScope on each
 * ON_START. It cancels that collection on ON_STOP, and the job field carries the running
 * collection from the start event to the stop event.
 */
package com.tortario.qanda.core.kotlin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.tortario.qanda.core.coroutines.launchCoroutine

import kotlinx.coroutines.Job

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.flow.Flow

class FlowObserver<T>(
  lifecycleOwner: LifecycleOwner,
  private val flow: Flow<T>,
  private val collector: suspend (T) -> Unit
) {
  private var job: Job? = null

  init {
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
          // Each start collects the flow again from its beginning.
          Lifecycle.Event.ON_START -> job = source.lifecycleScope.launchCoroutine {
            flow.collect { collector(it) }
          }
          Lifecycle.Event.ON_STOP -> {
            job?.cancel(null)
            job = null
          }
          else -> Unit
        }
      }
    })
  }
}

suspend inline fun <T> Flow<T>.observeInLifecycle(
  lifecycleOwner: LifecycleOwner
) {
  // The collector ignores every value, so the flow is only kept collected while started.
  FlowObserver(lifecycleOwner, this, {})
}
