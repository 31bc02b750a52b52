/*
 * Captures every argument of a QandaAppBar call in fields and replays them when invoked, so the
 * call can be passed around as a plain composable lambda and run later inside composition.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Unit

/**
 * The opt-in is required because TopAppBarScrollBehavior is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
private class QandaAppBarCall(
    private val modifier: Modifier,
    private val navigationIcon: @Composable (() -> Unit)?,
    private val actionIcons: @Composable (RowScope.() -> Unit)?,
    private val title: @Composable () -> Unit,
    private val colors: QandaAppBarColors,
    private val windowInsets: WindowInsets?,
    private val scrollBehavior: TopAppBarScrollBehavior?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // colors is handed over as qandaColors; null icons, insets and scroll behavior go through
        // unchanged.
        QandaAppBar(
            modifier = modifier,
            navigationIcon = navigationIcon,
            actionIcons = actionIcons,
            title = title,
            qandaColors = colors,
            windowInsets = windowInsets,
            scrollBehavior = scrollBehavior
        )
    }
}
