/*
 * Retry callback that does nothing when called.
 */
package com.tortario.qanda.academy.sprintpointer.ui

object ErrorNoOpRetry : Function0<Unit> {

	public override fun invoke() {
		Unit
	}
}
