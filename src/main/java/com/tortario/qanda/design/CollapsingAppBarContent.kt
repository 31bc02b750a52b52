/*
 * Emits the collapsing app bar's title in a box-style layout node that is at most AppBarHeight
 * tall, has 8 dp of end padding and aligns its child to the vertical center of the start edge.
 * invoke either skips the whole group or runs a fixed sequence: it opens two replaceable groups,
 * then creates or reuses one ComposeUiNode. It sets that node's measure policy, composition locals
 * and key hash, applies the materialized modifier, calls title, and closes everything in reverse
 * order. The group opens and closes must stay paired, or the composer's group nesting goes out of
 * step.
 */
package com.tortario.qanda.design

import a1.LayoutContentHelper
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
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

/** Title slot of the collapsing app bar, laid out in a start-aligned box. */
internal class CollapsingAppBarContent(
    val title: (Composer, Int) -> Unit,
    val flags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked changed bits equal 2 and the composer permits skipping; any
        // other bit pattern recomposes the title.
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.heightIn(max = AppBarHeight).padding(end = 8.dp)
            val contentAlignment = Alignment.CenterStart
            val title = this.title
            val flags = this.flags
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(contentAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only while the composer is inserting; on recomposition the node
            // already at this position is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on first insertion, or when the remembered value differs
            // from the current hash. An unchanged recomposition skips the write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                LayoutNodeUpdater.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            LayoutContentHelper.invokeMaterialized(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            // The title's changed bits come from the captured flags: for example, 0x1C0 shr 6 = 7,
            // and 7 and 0xe = 6.
            title(composer, flags shr 6 and 0x0000000e)
            // These three group ends and the node end must keep this order to balance the opens
            // above. Moving one breaks the nesting that the composer tracks.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
