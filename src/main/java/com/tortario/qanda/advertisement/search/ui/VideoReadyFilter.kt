/*
 * Gates a downstream collector on a boolean check, casting each generic value to Boolean first.
 */
package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.flow.FlowCollector

// Forwards only values that are true
class VideoReadyFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (value as Boolean) {
      downstream.emit(value)
    }
  }
}
