/*
 * Composes the app bar text button in three stages. It first builds a dirty bit set from the
 * changed word, the defaults mask and per-argument change checks, and skips the body when nothing
 * changed. Otherwise it resolves each requested default and provides
 * LocalMinimumInteractiveComponentEnforcement as false around QandaAppBarTextButtonContent. After
 * composing, it registers a new instance of itself with the restart scope, so a later invalidation
 * re-enters invoke with the resolved arguments.
 */
package com.tortario.qanda.design

import app.util.InteractionSourceHelper
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Text button for app bars; disables the minimum interactive size and re-schedules itself on recomposition. */
internal class QandaAppBarTextButtonImpl(
    val modifier: Modifier,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val colors: ButtonColors,
    val interactionSource: MutableInteractionSource,
    val content: (RowScope, Composer, Int) -> Unit,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(parentComposer: Composer, ignored: Int) {
        var modifier = this.modifier
        var enabled = this.enabled
        var colors = this.colors
        var interactionSource = this.interactionSource
        // The stored changed word gets its lowest bit set here, and that bit is tested again in
        // the defaults branch below.
        val changed = updateChangedFlags(this.changed or 0x00000001)
        val composer = parentComposer.startRestartGroup(-1970484468)
        val modifierDefault = defaults and 1
        // Each argument fills its own bit slot in dirty. A defaulted argument gets a fixed value
        // (6 for modifier), and a slot the caller already filled keeps the caller's bits.
        // Otherwise the composer's change check chooses between two values, such as 4 or 2 for
        // modifier.
        var dirty = if (modifierDefault != 0) {
            changed or 6
        } else if ((changed and 0xe) == 0) {
            (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
        }
        val enabledDefault = defaults and 4
        if (enabledDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
        }
        // A defaulted colors argument always records 1024, because its value is recomputed below
        // rather than compared.
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if ((defaults and 8) == 0 && composer.changed(colors)) 2048 else 1024)
        }
        val interactionSourceDefault = defaults and 0x10
        if (interactionSourceDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.changed(interactionSource)) 16384 else 8192)
        }
        if ((defaults and 0x20) != 0) {
            dirty = dirty or 196608
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
        }
        // Skips only when every masked slot matches 74898 and the composer permits skipping.
        if ((dirty and 0x5b6db) == 74898 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startDefaults()
            // When the lowest bit is set and defaults are still valid, the default expressions are
            // not re-evaluated and their earlier results are kept. Only the colors bits are
            // cleared, and only when colors was defaulted.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    modifier = Modifier
                }
                if (enabledDefault != 0) {
                    enabled = true
                }
                if ((defaults and 8) != 0) {
                    // Default colors are built from two QandaTheme colors: textButtonContent and
                    // textButtonDisabledContent.
                    colors = ButtonDefaults.textButtonColors(
                        QandaTheme.colors(composer).textButtonContent,
                        QandaTheme.colors(composer).textButtonDisabledContent,
                        composer,
                        5,
                    )
                    dirty = dirty and 0x1c00.inv()
                }
                if (interactionSourceDefault != 0) {
                    // The default interaction source is created once, when the remembered slot is
                    // empty, and reused on later passes, so its interaction state survives
                    // recomposition.
                    composer.startReplaceableGroup(-492369756)
                    val remembered = composer.rememberedValue()
                    val source = if (remembered === Composer.Empty) {
                        InteractionSourceHelper.rememberNew(composer)
                    } else {
                        remembered
                    }
                    composer.endReplaceableGroup()
                    interactionSource = source as MutableInteractionSource
                }
            }
            composer.endDefaults()
            // Turning off minimum interactive size enforcement lets the button keep the size
            // bounds set in the content instead of being enlarged to the minimum touch size.
            val minimumSizeOff = LocalMinimumInteractiveComponentEnforcement.provides(false)
            // The whole dirty word goes to the content, which rearranges it into TextButton's
            // flags.
            val buttonContent = QandaAppBarTextButtonContent(
                modifier,
                onClick,
                enabled,
                colors,
                interactionSource,
                content,
                dirty,
            )
            CompositionLocalProvider(
                minimumSizeOff,
                composableLambda(composer, -2093850676, true, buttonContent),
                composer,
                48,
            )
        }
        // endRestartGroup can return null, and then no scope is updated. Otherwise the new
        // instance carries the values after defaults were resolved, together with the updated
        // changed word and the original defaults.
        composer.endRestartGroup()?.updateScope(
            QandaAppBarTextButtonImpl(
                modifier,
                onClick,
                enabled,
                colors,
                interactionSource,
                content,
                changed,
                defaults,
            )
        )
    }
}
