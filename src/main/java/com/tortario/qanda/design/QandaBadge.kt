/*
 * Small composables for compact labels and badges. BadgeAction draws padded text with an
 * accessibility description built from its title. QandaBadge wraps Material 3's Badge with a
 * container that defaults to the theme primary at 10% alpha, and supplies contentColor through
 * LocalContentColor around the badge. TitleBadge renders caption2Strong text with no explicit
 * colour, intended for a badge's content slot.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun BadgeAction(
    modifier: Modifier = Modifier,
    title: String
) {
    Text(
        text = title,
        modifier = modifier
            .semantics { contentDescription = "$title feature" }
            .padding(horizontal = 6.dp, vertical = 4.dp),
    )
}

@Composable
fun QandaBadge(
    modifier: Modifier = Modifier,
    containerColor: Color = QandaTheme.colors.primary.copy(alpha = 0.1f),
    contentColor: Color = QandaTheme.colors.primary,
    content: @Composable RowScope.() -> Unit = {}
) {
    // The provider wraps the whole Badge, so any content lambda that reads LocalContentColor
    // without its own colour falls under contentColor.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Badge(
            modifier = modifier,
            containerColor = containerColor,
            content = content,
        )
    }
}

/** A badge's title (the menu's NEW badge), in the badge's content colour. */
@Composable
fun TitleBadge(text: String) {
    androidx.compose.material3.Text(text = text, style = QandaTheme.typography.caption2Strong)
}
