/*
 * Renders the logo variant of the app bar and also serves as its own restart lambda. invoke gives
 * each of modifier, actions, window insets, colors and scroll behavior a three-bit change slot. It
 * skips when every slot reads unchanged. Otherwise it fills in the arguments flagged in defaults
 * and calls QandaTopAppBar with the fixed logo title. It then registers a new instance that holds
 * the resolved values.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import z0.k0_2
import z0.v_2

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LambdaName", "ktlint")
internal class QandaLogoAppBarLambda(
    private val modifier: Modifier,
    private val actions: (RowScope, Composer, Int) -> Unit,
    private val windowInsets: WindowInsets,
    private val colors: QandaAppBarColors,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        var modifier = this.modifier
        var actions = this.actions
        var windowInsets = this.windowInsets
        var colors = this.colors
        var scrollBehavior = this.scrollBehavior
        val changed = updateChangedFlags(this.changed or 1)
        val defaults = this.defaults
        val restartComposer = composer.startRestartGroup(-1275306260)

        // Dirty flags: three bits per parameter, filled from the caller's flags or by comparing values
        val modifierDefault = defaults and 1
        // A defaulted modifier is marked static (6). Otherwise, when the caller left slot 0 at
        // zero, the composer compares the value and sets 4 if it changed or 2 if it is the same.
        var dirty: Int = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (restartComposer.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        val actionsDefault = defaults and 2
        if (actionsDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or if (restartComposer.changedInstance(actions)) 32 else 16
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or if ((defaults and 4) == 0 && restartComposer.changed(windowInsets)) 256 else 128
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or if ((defaults and 8) == 0 && restartComposer.changed(colors)) 2048 else 1024
        }
        val scrollBehaviorDefault = defaults and 0x10
        if (scrollBehaviorDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or if (restartComposer.changed(scrollBehavior)) 16384 else 8192
        }

        // 0xb6db keeps bit 0 plus the low and high bit of each slot. The result equals 9362
        // (2+16+128+1024+8192) only when bit 0 is clear and every slot reads same or static.
        // Example: a modifier marked different puts 4 in slot 0, so bit 1 is missing and the bar
        // recomposes.
        if ((0xb6db and dirty) == 9362 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            restartComposer.startDefaults()
            // On this path skipToGroupEnd keeps the defaults group as last composed, and the
            // values captured in this instance are used. Defaulted insets and colors are marked
            // same without any comparison, so their slots are cleared to make QandaTopAppBar
            // compare them itself.
            if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
                restartComposer.skipToGroupEnd()
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = Modifier
                }
                if (actionsDefault != 0) {
                    actions = `ComposableSingletons$QandaAppBarKt`.defaultActions
                }
                if ((defaults and 4) != 0) {
                    // Default insets: system bars limited to the horizontal and top sides
                    restartComposer.startReplaceableGroup(2143182847)
                    restartComposer.startReplaceableGroup(1816710665)
                    restartComposer.startReplaceableGroup(-282936756)
                    val systemBars = androidx.compose.foundation.layout.n_2.a_2.c(restartComposer).g
                    restartComposer.endReplaceableGroup()
                    restartComposer.endReplaceableGroup()
                    val sides = k0_2.e or 0x10
                    val insets = v_2(systemBars, sides)
                    restartComposer.endReplaceableGroup()
                    dirty = dirty and 0x380.inv()
                    windowInsets = insets
                }
                if ((defaults and 8) != 0) {
                    colors = QandaAppBarDefaults.colors(restartComposer)
                    dirty = dirty and 0x1c00.inv()
                }
                if (scrollBehaviorDefault != 0) {
                    scrollBehavior = null
                }
            }
            restartComposer.endDefaults()
            val title = `ComposableSingletons$QandaAppBarKt`.logoTitle
            // Repacks the flags for QandaTopAppBar. Modifier stays in slot 0, and slot 1 is marked
            // static (0x30) for the logo title. Shifting by six moves the actions, insets, colors
            // and scroll behavior slots up two places, into slots 3 to 6, while slot 2 stays zero.
            // Example: insets marked same (128) arrive as 8192.
            val shifted = dirty shl 6
            QandaTopAppBar(
                (shifted and 0x380000) or ((dirty and 0xe) or 0x30 or (shifted and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted)),
                4,
                windowInsets,
                scrollBehavior,
                restartComposer,
                modifier,
                colors,
                title,
                null,
                actions,
            )
        }
        // When a scope is returned, the new instance captures the locals after defaulting,
        // together with the original defaults mask. A later restart that skips the defaults group
        // therefore still holds filled-in values.
        restartComposer.endRestartGroup()?.updateScope(
            QandaLogoAppBarLambda(modifier, actions, windowInsets, colors, scrollBehavior, changed, defaults)
        )
    }
}
