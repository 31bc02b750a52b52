/*
 * Zero-argument action bound to one model: calling it forwards that model to the click handler.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ItemClickAction(

	private val onClick: Function1<SprintPointerUiModel, Unit>,

	private val model: SprintPointerUiModel

) : Function0<Unit> {

	public override fun invoke() {
		onClick.invoke(model)
	}
}
