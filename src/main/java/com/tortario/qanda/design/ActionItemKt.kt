/*
 * Composable clickable slot for toolbar-style actions with a button role, an unbounded ripple, and
 * theme-chosen text style and content color. The content lambda reads LocalTextStyle and
 * LocalContentColor from the provided values. ActionItemType picks the icon or text color while
 * the item is enabled, and disabled items use one shared color.
 */
@file:JvmName("ActionItemKt")

package com.tortario.qanda.design

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun ActionItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    type: ActionItemType = ActionItemType.ICON,
    content: @Composable () -> Unit
) {
    // Modifier order matters. The minimum size covers the outer box including the 6dp padding, so
    // the clickable area inside is at least 24 by 44dp. The unbounded 24dp ripple can draw past
    // that inner area.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 36.dp, minHeight = 56.dp)
            .padding(6.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = false, radius = 24.dp),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Icon and text items use different colors while enabled
        val contentColor = if (enabled) {
            when (type) {
                ActionItemType.ICON -> QandaTheme.colors.actionIcon
                ActionItemType.TEXT -> QandaTheme.colors.actionText
            }
        } else {
            QandaTheme.colors.actionDisabled
        }
        // Content composed here inherits the action text style and computed color unless it
        // overrides them explicitly.
        CompositionLocalProvider(
            LocalTextStyle provides QandaTheme.typography.actionItem,
            LocalContentColor provides contentColor,
            content = content
        )
    }
}
