/*
 * Restart callback for Section: it calls Section again with the captured type, items, handler and
 * default mask, passing $changed with the lowest bit set through updateChangedFlags.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class SectionRecomposition(

	private val type: Type,

	private val items: List<SprintPointerUiModel>,

	private val onItemClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int,

	private val `$default`: Int

) : Function2<Composer, Int, Unit> {

	public override fun invoke(composer: Composer, i: Int) {
		SprintPointerScreenKt.Section(type, items, onItemClick, composer, updateChangedFlags(`$changed` or 1), `$default`)
	}
}
