/*
 * Keeps one composable lambda that draws the outline button at the Small, Medium and Large styles
 * in a top- and start-aligned column, with 8 dp gaps between them. Each button gets the same
 * themed text label and an empty click handler. Holding the lambda in a field of nested objects
 * means every caller gets the same instance.
 */
package com.tortario.qanda.design.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.Large
import com.tortario.qanda.design.Medium
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.Small

object ComposableSingletons {

    object OutlineButtonKt {

        // Shows the outline button in each size, stacked vertically.
        @JvmField
        val content: @Composable () -> Unit = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The theme's body style is copied with only its color replaced, and this one
                // value is shared by all three labels.
                val textStyle = QandaTheme.typography.body.copy(color = QandaTheme.colors.textPrimary)

                // The onClick lambda is empty, so tapping any of these buttons has no effect.
                QandaOutlineButton(buttonStyle = Small, onClick = {}) {
                    Text("QandaOutlineButton", style = textStyle)
                }

                // With the two 8 dp spacers, the buttons are separated by 16 dp of fixed gap in
                // total.
                Spacer(Modifier.height(8.dp))

                QandaOutlineButton(buttonStyle = Medium, onClick = {}) {
                    Text("QandaOutlineButton", style = textStyle)
                }

                Spacer(Modifier.height(8.dp))

                QandaOutlineButton(buttonStyle = Large, onClick = {}) {
                    Text("QandaOutlineButton", style = textStyle)
                }
            }
        }
    }
}
