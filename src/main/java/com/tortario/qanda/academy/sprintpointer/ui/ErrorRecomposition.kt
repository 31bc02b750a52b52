/*
 * Restart callback for Error: it reruns Error with the captured retry action and default mask,
 * passing $changed with its lowest bit set through updateChangedFlags.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ErrorRecomposition(

	private val onRetry: Function0<Unit>,

	private val `$changed`: Int,

	private val `$default`: Int

) : Function2<Composer, Int, Unit> {

	public override fun invoke(composer: Composer, i: Int) {
		SprintPointerScreenKt.Error(onRetry, composer, updateChangedFlags(`$changed` or 1), `$default`)
	}
}
