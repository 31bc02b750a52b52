/*
 * Shows a placeholder for empty content: the app logo above a centred message, stacked with 12dp
 * between them and 8dp vertical padding. The column fills the width so that both children centre
 * horizontally.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun QandaEmptyView(
    text: String,
    size: Float
) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The size argument is read as dp, so 80f draws an 80dp by 80dp logo.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_fill),
            contentDescription = "empty cat",
            modifier = Modifier
                .size(size.dp)
        )
        // The message uses the tertiary text colour and caption1 style, with centred alignment for
        // lines that wrap.
        Text(
            text = text,
            color = QandaTheme.colors.textTertiary,
            textAlign = TextAlign.Center,
            style = QandaTheme.typography.caption1,
        )
    }
}
