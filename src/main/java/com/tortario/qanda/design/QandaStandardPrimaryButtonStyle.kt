/*
 * Supplies the Primary palette, a solid background with solid content color, plus an icon painter.
 * Every member is composable because it reads QandaTheme or loads a drawable during composition.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

class QandaStandardPrimaryButtonStyle: QandaStandardButtonColorStyle {
    companion object {
        val instance = QandaStandardPrimaryButtonStyle()
    }

    /**
     * Secondary and Negative use this same drawable.
     */
    @Composable
    override fun painter(): Painter =
        painterResource(id = R.drawable.stripe_card_payment_method_list_item_add_card_icon)

    @Composable
    override fun backgroundColor(): Color =
        QandaTheme.colors.solidBackground

    @Composable
    override fun contentColor(): Color =
        QandaTheme.colors.solidContent
}
