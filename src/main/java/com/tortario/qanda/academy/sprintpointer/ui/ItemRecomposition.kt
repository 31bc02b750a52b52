/*
 * Restart callback for Item: invoking it reruns Item with the captured model, click handler and
 * default mask; the integer argument is unused and $changed gets its lowest bit set first.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ItemRecomposition(

	private val model: SprintPointerUiModel,

	private val onClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int,

	private val `$default`: Int

) : Function2<Composer, Int, Unit> {

	public override fun invoke(composer: Composer, i: Int) {
		SprintPointerScreenKt.Item(model, onClick, composer, updateChangedFlags(`$changed` or 1), `$default`)
	}
}
