/*
 * Column content for one section: it emits a padded column whose first child is a header row with
 * the type's icon and title, followed by one Item per model with a divider between neighbours.
 * Column and row are built by hand from replaceable groups and reusable nodes, so each start call
 * is matched by an end call in reverse order. The skip check reads the changed argument, while
 * item flags are derived from the captured $changed.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.design.DividerColor
import com.tortario.qanda.design.QandaTheme

internal class SectionContent(

	private val items: List<SprintPointerUiModel>,

	private val type: Type,

	private val onItemClick: Function1<SprintPointerUiModel, Unit>,

	private val `$changed`: Int

) : Function3<ColumnScope, Composer, Int, Unit> {

	public override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
		// Draws unless the masked bits equal exactly 16 and the composer allows skipping; changed
		// 0x10 can skip, while 0x40 masks to 0x40, xors to 0x50 and always draws.
		if (changed and 0x51 xor 16 != 0 || !composer.skipping) {
			val horizontalPadding = 28.dp
			val bottomPadding = 8.dp
			// Padding is 28dp left and right, 24dp above and 8dp below the section.
			val modifier = Modifier.padding(horizontalPadding, 24.dp, horizontalPadding, bottomPadding)
			// Column holding the header row and the items
			composer.startReplaceableGroup(-483455358)
			val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
			composer.startReplaceableGroup(-1323940314)
			val columnKeyHash = composer.compoundKeyHash
			val columnLocals = composer.currentCompositionLocalMap
			val nodeFactory = ComposeUiNode.Constructor
			val columnMaterializer = modifierMaterializerOf(modifier)
			// Calls invalidApplier when the composer's applier is not an Applier, before any node
			// is created.
			if (composer.applier !is Applier<*>) {
				invalidApplier()
			}
			composer.startReusableNode()
			// A new layout node is created on first insertion; on recomposition the existing node
			// is reused.
			if (composer.inserting) {
				composer.createNode(nodeFactory)
			} else {
				composer.useNode()
			}
			Updater.set(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
			Updater.set(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
			// The key hash is applied only on insertion or when it differs from the remembered
			// one, so unchanged recompositions skip that write.
			if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
				composer.updateRememberedValue(columnKeyHash)
				composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
			}
			// Applies the padding modifier to the column node.
			columnMaterializer.invoke(SkippableUpdater(composer), composer, 0)
			composer.startReplaceableGroup(2058660585)
			// Header row with the section icon and title
			composer.startReplaceableGroup(693286680)
			val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer)
			composer.startReplaceableGroup(-1323940314)
			val rowKeyHash = composer.compoundKeyHash
			val rowLocals = composer.currentCompositionLocalMap
			val rowMaterializer = modifierMaterializerOf(Modifier)
			if (composer.applier !is Applier<*>) {
				invalidApplier()
			}
			composer.startReusableNode()
			if (composer.inserting) {
				composer.createNode(nodeFactory)
			} else {
				composer.useNode()
			}
			Updater.set(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
			Updater.set(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
			if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
				composer.updateRememberedValue(rowKeyHash)
				composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
			}
			rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
			composer.startReplaceableGroup(2058660585)
			val paddingTop = Modifier.padding(top = 2.dp)
			Image(
				painter = painterResource(type.iconResId, composer),
				contentDescription = null,
				modifier = paddingTop
			)
			Spacer(modifier = Modifier.width(8.dp))
			Text(
				text = stringResource(type.titleResId, composer),
				color = Color.Black,
				style = QandaTheme.getTypography(composer).h3
			)
			// Closes the row's inner group, node, layout group and row group in reverse order of
			// opening; the column stays open for the items.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
			val sectionItems = items
			val it = sectionItems.iterator()
			var i4 = 0
			while (it.hasNext()) {
				val item = it.next()
				// Item flags move bits 7 to 9 of $changed down to bits 4 to 6 and set 0x8; e.g.
				// $changed 0x380 shifts to 0x70, giving 0x70 or 8 = 0x78.
				SprintPointerScreenKt.Item(item, onItemClick, composer, ((`$changed` shr 3) and 0x70) or 8, 0)
				// A divider follows every item except the last; three items get two dividers, one
				// item none, and an empty list shows only the header.
				if (i4 != sectionItems.size - 1) {
					HorizontalDivider(thickness = 1.dp, color = DividerColor)
				}
				i4 += 1
			}
			// Closes the column's groups and node, mirroring the opening sequence.
			composer.endReplaceableGroup()
			composer.endNode()
			composer.endReplaceableGroup()
			composer.endReplaceableGroup()
		} else composer.skipToGroupEnd()
	}
}
