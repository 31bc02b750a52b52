/*
 * Draws the small app bar's title centered in a box, wrapped in the theme's appBarTitle text
 * style. The node steps match those of the navigation box: groups are opened, the node is created
 * or reused, and measure policy, composition locals, key hash and modifier are applied. The
 * content is then called, and the node and groups are closed in reverse order.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.m_2
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode

@Suppress("LambdaName", "ktlint")
internal class QandaSmallAppBarTitleLambda(
    private val title: (Composer, Int) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Skipped only when bit 0 is clear and slot 0 reads same on a skipping composer.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Box centered on its content, holding the title with the theme's text style
            val modifier = m_2.h(Modifier, AppBarHeight)
            val alignment = Alignment.Center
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
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The value 0 leaves every slot of the materializer's flags uncertain.
            skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // changed and 0x70 keeps the captured slot at bits 4 to 6. That is already the slot of
            // ProvideTextStyle's second parameter, the content, so title's flags pass through
            // unshifted. The text style slot stays zero.
            ProvideTextStyle(QandaTheme.typography(composer).appBarTitle, title, composer, changed and 0x70)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
