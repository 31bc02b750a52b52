/*
 * Lays out the small app bar's actions in a row when actions is non-null, and emits nothing when
 * it is null. invoke opens groups and creates or reuses a layout node. It sets the node's measure
 * policy, composition locals and key hash, then applies the modifier. It calls actions inside the
 * node and closes everything in reverse order.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.k_2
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
internal class QandaSmallAppBarActionsLambda(
    private val actions: ((RowScope, Composer, Int) -> Unit)?,
    private val changed: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, flags: Int) {
        // 0x51 keeps bit 0 plus the low and high bit of the slot at bits 4 to 6. A result of 16
        // means not forced with that slot reading same, so a skipping composer leaves the row as
        // it was.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (actions != null) {
            // Row of actions, vertically centered
            val modifier = m_2.b(Modifier, 0.0f, AppBarHeight, 1).padding(end = 6.dp)
            val alignment = Alignment.CenterVertically
            val rowChanged = (changed and 0x1c00) or 0x186
            composer.startReplaceableGroup(693286680)
            val measurePolicy = k_2.a(Arrangement.Start, alignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = modifierMaterializerOf(modifier)
            // This evaluates to 6 whatever changed holds. Only rowChanged's low slot (6) survives
            // the first mask, as 0x30, and after the shift by nine it falls outside 0x1c00. The
            // materializer below therefore receives 0.
            val materializerChanged = ((((rowChanged shl 3) and 0x70) shl 9) and 0x1c00) or 6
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
            // The key hash is written only on insert or when it differs from the remembered value,
            // so an unchanged node is not updated on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(SkippableUpdater(composer), composer, (materializerChanged shr 3) and 0x70)
            composer.startReplaceableGroup(2058660585)
            // RowScopeInstance gets the static mark 6, and the captured slot at bits 10 to 12
            // moves down to bits 4 to 6. For example, a captured 1024 arrives as 16, giving 22.
            actions.invoke(RowScopeInstance, composer, 6 or ((rowChanged shr 6) and 0x70))
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
