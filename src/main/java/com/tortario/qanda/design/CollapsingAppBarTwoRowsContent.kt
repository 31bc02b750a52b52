/*
 * Emits the collapsing app bar's actions in a row layout node that is at most AppBarHeight tall
 * and has 6 dp of end padding, with children arranged from the start and centered vertically. The
 * content lambda then runs with RowScopeInstance as its scope. The steps match the box-based title
 * slot: a skip check, paired replaceable groups around one reusable node, and node setup of
 * measure policy, composition locals and key hash. The materialized modifier is applied before the
 * content call. When content is null, nothing is emitted and no group is opened.
 */
package com.tortario.qanda.design

import a1.LayoutContentHelper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.tortario.camera.ui.activity.camera.LayoutNodeUpdater

/** Actions slot of the collapsing app bar, laid out in a vertically centered row. */
internal class CollapsingAppBarTwoRowsContent(
    val content: ((RowScope, Composer, Int) -> Unit)?,
    val flags: Int,
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 16 and the composer permits skipping. A
        // null content falls through both branches and produces no output.
        if ((changed and 0x00000051) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (content != null) {
            val modifier = Modifier.heightIn(max = AppBarHeight).padding(end = 6.dp)
            val verticalAlignment = Alignment.CenterVertically
            val content = this.content
            // Keeps only the 0x1c00 bits of flags and ORs in 0x186. For example, flags 0x0c00
            // gives 0x0d86.
            val rowFlags = flags and 0x00001c00 or 0x00000186
            composer.startReplaceableGroup(693286680)
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            // The infix calls evaluate left to right, and the shift by 9 moves the bits into
            // 0xE000, which the 0x1c00 mask removes. The result is therefore 6 for any rowFlags,
            // and the value handed to invokeMaterialized below is 6 shr 3 and 0x70 = 0.
            val materializerFlags = (rowFlags shl 3 and 0x00000070) shl 9 and 0x00001c00 or 6
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only while inserting; later passes reuse the existing row node.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is rewritten only on insertion or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                LayoutNodeUpdater.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            LayoutContentHelper.invokeMaterialized(
                materializerFlags shr 3 and 0x00000070,
                materializer,
                SkippableUpdater<ComposeUiNode>(composer),
                composer,
                2058660585,
            )
            // The content's flags are 6 ORed with the masked, shifted rowFlags. With 0x0d86: shr 6
            // = 0x36, and 0x70 = 0x30, or 6 = 0x36.
            content.invoke(RowScopeInstance, composer, 6 or (rowFlags shr 6 and 0x00000070))
            // These ends close, in reverse order, what was opened above. Their order must not
            // change.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
