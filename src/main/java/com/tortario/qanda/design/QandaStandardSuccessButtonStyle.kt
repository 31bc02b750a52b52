/*
 * Supplies the container colors for success-styled standard buttons from QandaTheme, using the
 * theme's disabled color when the button is disabled.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class QandaStandardSuccessButtonStyle : QandaStandardButtonColorStyle {
    @Composable
    override fun getContainerColor(): Color {
        return QandaTheme.colors.success
    }

    @Composable
    override fun getDisabledContainerColor(): Color {
        return QandaTheme.colors.disabled
    }
}
