/*
 * Supplies the Tertiary palette, the only color style of the four with its own background,
 * tertiaryBackground, paired with tertiaryContent. Its functions read QandaTheme or load a
 * resource, so they run only during composition.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

class QandaStandardTertiaryButtonStyle: QandaStandardButtonColorStyle {
    companion object {
        val instance = QandaStandardTertiaryButtonStyle()
    }

    /**
     * This drawable differs from the one used by the other three color styles.
     */
    @Composable
    override fun painter(): Painter =
        painterResource(id = R.drawable.stripe_card_payment_method_list_item_add_card_icon2)

    @Composable
    override fun backgroundColor(): Color =
        QandaTheme.colors.tertiaryBackground

    @Composable
    override fun contentColor(): Color =
        QandaTheme.colors.tertiaryContent
}
