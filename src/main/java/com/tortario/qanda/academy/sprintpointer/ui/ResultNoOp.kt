/*
 * Zero-argument callback whose invoke does nothing.
 */
package com.tortario.qanda.academy.sprintpointer.ui

object ResultNoOp : Function0<Unit> {

	public override fun invoke() {
		Unit
	}
}
