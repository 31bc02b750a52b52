/*
 * Lays out an OK button and an optional cancel button side by side with 16dp horizontal and 12dp
 * vertical padding. OldQandaButtonBarButton is the matching child: it wraps OldQandaButton at full
 * width so that it fills whichever weighted slot OldQandaButtonBar gives it.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun OldQandaButtonBar(
    modifier: Modifier = Modifier,
    okButton: @Composable () -> Unit,
    cancelButton: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // With no cancel button, the OK box is the only weighted child and spans the row. With
        // one, both boxes take weight 1 and split the width left after the 6dp spacer.
        cancelButton?.let {
            Box(
                modifier = Modifier
                    .weight(1f, true),
            ) {
                it()
            }
            Spacer(modifier = Modifier.width(6.dp))
        }
        Box(
            modifier = Modifier
                .weight(1f, true),
        ) {
            okButton()
        }
    }
}

@Composable
fun OldQandaButtonBarButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String? = null,
    style: OldQandaButtonStyle = OldQandaButtonStyle.PrimaryFilledLarge,
    icon: Painter? = null,
) {
    // fillMaxWidth makes the button stretch across its weighted Box, not wrap its label.
    OldQandaButton(
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        icon = icon,
        label = text,
        style = style,
        onClick = onClick
    )
}
