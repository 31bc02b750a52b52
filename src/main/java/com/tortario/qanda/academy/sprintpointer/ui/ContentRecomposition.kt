/*
 * Restart callback for Content: when invoked, it calls Content again with the captured lists,
 * handler and default mask, ignoring the incoming integer.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ContentRecomposition(

	private val currentItems: List<SprintPointerUiModel>,

	private val prevItems: List<SprintPointerUiModel>,

	private val onItemClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int,

	private val `$default`: Int

) : Function2<Composer, Int, Unit> {

	public override fun invoke(composer: Composer, i: Int) {
		// The lowest bit of $changed is set before updateChangedFlags; e.g. 0x06 becomes 0x07.
		SprintPointerScreenKt.Content(currentItems, prevItems, onItemClick, composer, updateChangedFlags(`$changed` or 1), `$default`)
	}
}
