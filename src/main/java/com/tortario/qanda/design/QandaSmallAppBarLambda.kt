/*
 * Restart lambda for QandaSmallAppBar: each invoke calls it again with the captured arguments.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LambdaName", "ktlint")
internal class QandaSmallAppBarLambda(
    private val changed: Int,
    private val defaults: Int,
    private val windowInsets: WindowInsets,
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val modifier: Modifier,
    private val colors: QandaAppBarColors,
    private val title: (Composer, Int) -> Unit,
    private val navigationIcon: (Composer, Int) -> Unit,
    private val actions: ((RowScope, Composer, Int) -> Unit)?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The composer's own flag argument is not used. The captured changed mask is passed with
        // bit 0 set, which is the bit that the skip checks in these lambdas treat as forcing
        // recomposition. defaults is passed exactly as captured.
        QandaSmallAppBar(
            updateChangedFlags(changed or 1),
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
