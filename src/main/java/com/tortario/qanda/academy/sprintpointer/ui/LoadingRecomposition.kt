/*
 * Restart callback that reruns Loading with the captured $changed, lowest bit set, through
 * updateChangedFlags; the integer argument is ignored.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class LoadingRecomposition(

	private val `$changed`: Int

) : Function2<Composer, Int, Unit> {

	public override fun invoke(composer: Composer, i: Int) {
		SprintPointerScreenKt.Loading(composer, updateChangedFlags(`$changed` or 1))
	}
}
