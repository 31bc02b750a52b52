/*
 * Supplies the Negative palette: the same solid background and icon drawable as Primary, with
 * negativeContent as the content color. Each function is composable because it reads QandaTheme or
 * loads a resource during composition.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

class QandaStandardNegativeButtonStyle: QandaStandardButtonColorStyle {
    companion object {
        val instance = QandaStandardNegativeButtonStyle()
    }

    @Composable
    override fun painter(): Painter =
        painterResource(id = R.drawable.stripe_card_payment_method_list_item_add_card_icon)

    @Composable
    override fun backgroundColor(): Color =
        QandaTheme.colors.solidBackground

    @Composable
    override fun contentColor(): Color =
        QandaTheme.colors.negativeContent
}
