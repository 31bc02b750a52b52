/*
 * Lazy-list item content that draws the current section by calling Section with Type.CURRENT and
 * the captured items and click handler.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ContentCurrentSection(

	private val items: List<SprintPointerUiModel>,

	private val onItemClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int

) : Function3<LazyItemScope, Composer, Int, Unit> {

	public override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
		// Skips only when the composer is skipping and (changed and 0x51) equals 16; e.g. changed
		// 0x12 masks to 0x10 and may skip, while 0x11 masks to 0x01 and always draws.
		if (changed and 0x51 xor 16 != 0 || !composer.skipping) {
			SprintPointerScreenKt.Section(Type.CURRENT, items, onItemClick, composer, (`$changed` and 0x380) or 0x46, 0)
		} else composer.skipToGroupEnd()
	}
}
