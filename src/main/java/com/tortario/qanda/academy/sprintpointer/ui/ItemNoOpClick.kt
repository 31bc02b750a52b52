/*
 * Item click handler that ignores the model it receives.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

object ItemNoOpClick : Function1<SprintPointerUiModel, Unit> {

	public override fun invoke(it: SprintPointerUiModel) {
		Unit
	}
}
