/*
 * Click handler that accepts a sprint pointer item and does nothing with it.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

object ContentNoOpItemClick : Function1<SprintPointerUiModel, Unit> {

	public override fun invoke(item: SprintPointerUiModel) {
		Unit
	}
}
