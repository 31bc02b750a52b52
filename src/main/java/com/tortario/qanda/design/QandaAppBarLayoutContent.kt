/*
 * Captures every argument of one QandaAppBarLayout call, including both changed words. The restart
 * scope can then recompose the layout with the same title, icons, colors, text style,
 * arrangements, bottom padding and semantics setting.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Restart scope of [QandaAppBarLayout]: recomposes it with the captured arguments. */
internal class QandaAppBarLayoutContent(
    val modifier: Modifier,
    val heightPx: Float,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color,
    val title: (Composer, Int) -> Unit,
    val titleTextStyle: TextStyle,
    val titleAlpha: Float,
    val titleVerticalArrangement: Arrangement.Vertical,
    val titleHorizontalArrangement: Arrangement.Horizontal,
    val titleBottomPadding: Int,
    val hideTitleSemantics: Boolean,
    val navigationIcon: (Composer, Int) -> Unit,
    val actions: (Composer, Int) -> Unit,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The int argument is ignored. The first changed word gets its lowest bit set before
     * updateChangedFlags, while the second is only passed through updateChangedFlags.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        QandaAppBarLayout(
            modifier,
            heightPx,
            navigationIconContentColor,
            titleContentColor,
            actionIconContentColor,
            title,
            titleTextStyle,
            titleAlpha,
            titleVerticalArrangement,
            titleHorizontalArrangement,
            titleBottomPadding,
            hideTitleSemantics,
            navigationIcon,
            actions,
            composer,
            updateChangedFlags(changed or 0x00000001),
            updateChangedFlags(changed1),
        )
    }
}
