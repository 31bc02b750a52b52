/*
 * Builds the lazy column body: each non-empty list becomes one lazy item, the current section
 * first and the previous section second, both sharing the same click handler and $changed flags.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel

internal class ContentLazyColumn(

	private val currentItems: List<SprintPointerUiModel>,

	private val prevItems: List<SprintPointerUiModel>,

	private val onItemClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int

) : Function1<LazyListScope, Unit> {

	public override fun invoke(lazyColumn: LazyListScope) {
		// An empty list adds no item, so with both lists empty the column has no content.
		if (currentItems.isNotEmpty()) {
			val it = currentItems
			val content = ContentCurrentSection(it, onItemClick, `$changed`)
			lazyColumn.item(content = composableLambdaInstance(-262529694, true, content))
		}
		if (prevItems.isNotEmpty()) {
			val it = prevItems
			val content = ContentPrevSection(it, onItemClick, `$changed`)
			lazyColumn.item(content = composableLambdaInstance(1988911883, true, content))
		}
	}
}
