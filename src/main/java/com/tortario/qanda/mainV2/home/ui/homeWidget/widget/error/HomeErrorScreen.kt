/*
 * Draws a home error state with no state of its own: a row holding a rounded bar and a circular
 * button, then a centered block of icon, title, subtitle and a button. HomeErrorScreen receives
 * three callbacks. It hands the two row taps to ErrorContent and the button tap to
 * ErrorActionButton, which run each callback once per click.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.error

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.qandaClickable
import com.tortario.qanda.design.PRIMARY_PURPLE
import com.tortario.qanda.design.QandaStandardButton
import com.tortario.qanda.design.QandaStandardButtonStyle
import com.tortario.qanda.design.QandaTheme

@Composable
internal fun HomeErrorScreen(
    retryClick: () -> Unit,
    onClickCamera: () -> Unit,
    onClickSearchBar: () -> Unit
) {
    // The Surface paints the theme background behind the whole column, so the screen is not
    // transparent over whatever sits beneath it.
    Surface(
        color = QandaTheme.colors.background
    ) {
        // The 16dp horizontal padding applies to both children, so the row's fillMaxWidth spans
        // the width minus 32dp.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row comes first and the action block below it, because Column stacks its
            // children in call order.
            ErrorContent(onClickCamera, onClickSearchBar)
            ErrorActionButton(retryClick)
        }
    }
}

@Composable
private fun ErrorContent(onClickCamera: () -> Unit, onClickSearchBar: () -> Unit) {
    // The 120dp vertical padding sets the row's spacing. In the bar's modifier chain, clip comes
    // before background, so the surface color stays inside the 100dp rounded shape. The border is
    // drawn with that same shape. weight(1f) gives the bar whatever width the 44dp circle and 8dp
    // gap leave. For example, on a 360dp screen that is 360 - 32 - 44 - 8 = 276dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 120.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Search bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(100.dp))
                .border(2.dp, QandaTheme.colors.divider, RoundedCornerShape(100.dp))
                .qandaClickable(onClick = { onClickSearchBar() })
                .background(QandaTheme.colors.surface)
                .padding(16.dp)
                .weight(1f)
        ) {
            Text(
                text = stringResource(id = R.string.camera_message),
                style = QandaTheme.typo.body2,
                color = QandaTheme.colors.secondary
            )
        }

        // Camera button
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(PRIMARY_PURPLE)
                .qandaClickable(onClick = { onClickCamera() }),
            contentAlignment = Alignment.Center
        ) {
            // The icon has a null contentDescription and is tinted white over the purple circle.
            // Taps are handled by the enclosing 44dp circular box, which calls onClickCamera.
            Icon(
                painter = painterResource(id = R.drawable.icon_retry),
                contentDescription = null,
                tint = QandaTheme.colors.white
            )
        }
    }
}

/**
 * The column centers the icon, texts and button, with 40dp of vertical padding around the block.
 */
@Composable
private fun ErrorActionButton(onClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
            painter = painterResource(id = R.drawable.ic_icon_search),
            contentDescription = "error",
            tint = Color.Unspecified
        )
        // The spacers are 24dp, 4dp and 24dp. They keep the title and subtitle close together
        // while separating them from the icon and the button.
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(id = R.string.search_bar_title),
            style = QandaTheme.typo.subHeadline3,
            color = QandaTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(id = R.string.search_bar_sub_title),
            style = QandaTheme.typo.body2,
            color = QandaTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(24.dp))
        // The lambda forwards each click to the retry callback given to HomeErrorScreen.
        QandaStandardButton(
            text = stringResource(id = R.string.search_bar_button),
            style = QandaStandardButtonStyle.NegativeSmall,
            onClick = { onClick() }
        )
    }
}
