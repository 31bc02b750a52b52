/*
 * Draws the small app bar's navigation icon inside a box aligned to the center start. invoke skips
 * when nothing changed. Otherwise it opens groups, creates or reuses a layout node, and sets its
 * measure policy, composition locals and key hash. It then applies the modifier, calls
 * navigationIcon inside the node, and closes the node and groups in the reverse order of opening.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.padding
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

@Suppress("LambdaName", "ktlint")
internal class QandaSmallAppBarNavigationLambda(
    private val navigationIcon: (Composer, Int) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // 0xb keeps bit 0 plus the low and high bit of slot 0. Flags of 2 skip on a skipping
        // composer, while flags of 3 are forced and recompose.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Box aligned to the center start, holding the navigation icon
            val modifier = m_2.b(Modifier, 0.0f, AppBarHeight, 1).padding(end = 8.dp)
            val alignment = Alignment.CenterStart
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxKt.c(alignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is applied only on insert or when it differs from the remembered value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Moves the captured slot at bits 7 to 9 into slot 0 for navigationIcon. For example,
            // a captured 0x100 (different) arrives as 4.
            navigationIcon.invoke(composer, (changed shr 6) and 0xe)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
