/*
 * Wraps a lambda as a LiveData observer whose equality and hash follow the wrapped function, so
 * two adapters around the same function count as the same observer.
 */
package com.tortario.camera.ui.activity.camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
  private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {

  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

  override fun hashCode(): Int = function.hashCode()

  override val functionDelegate: Function<*>
    get() = function

  override fun onChanged(value: Any?): Unit = function.invoke(value)
}
