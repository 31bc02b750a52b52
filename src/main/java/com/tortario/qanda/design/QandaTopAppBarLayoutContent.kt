/*
 * Adapts an optional row-scoped composable into a non-null one that wraps it in a padded,
 * vertically centered Row.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.Unit

private class QandaTopAppBarLayoutContent(
    private val content: @Composable (RowScope.() -> Unit)?
) : @Composable (RowScope.() -> Unit) {
    @Composable
    override fun invoke(receiver: RowScope) {
        // With null content nothing is emitted.
        if (content != null) {
            Row(
                Modifier
                    .defaultMinSize(minHeight = AppBarHeight)
                    .padding(
                        end = 6.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // content gets the new Row's scope, not the outer receiver, so its weight and
                // align calls refer to this Row.
                content.invoke(this)
            }
        }
    }
}
