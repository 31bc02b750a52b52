/*
 * Stores every argument of one QandaCollapsingAppBar call, so the composable can run again with
 * the same values when its restart scope is invalidated.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart scope of [QandaCollapsingAppBar]. */
internal class CollapsingAppBarImpl(
    val changed: Int,
    val defaults: Int,
    val windowInsets: WindowInsets,
    val scrollBehavior: TopAppBarScrollBehavior,
    val modifier: Modifier,
    val colors: QandaAppBarColors,
    val title: (Composer, Int) -> Unit,
    val navigationIcon: (Composer, Int) -> Unit,
    val actions: (RowScope, Composer, Int) -> Unit,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming int is unused. The stored changed word gets its lowest bit set and goes through
     * updateChangedFlags, while defaults is passed through unchanged.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        QandaCollapsingAppBar(
            updateChangedFlags(changed or 0x00000001),
            defaults,
            windowInsets,
            scrollBehavior,
            composer,
            modifier,
            colors,
            title,
            navigationIcon,
            actions,
        )
    }
}
