/*
 * Shared Compose pieces for the review note home screen: a full-screen network error view with a
 * retry action, and a small circular dot in the theme's error color.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.QandaErrorView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R

@Composable
fun ErrorView(
    onRetry: () -> Unit = {},
) {
    // The default onRetry is a no-op, so callers must pass one for retry to do anything.
    QandaErrorView(
        Modifier.fillMaxSize(),
        null,
        R.string.err_network_error_temp_title,
        R.string.err_network_error_temp_sub_title,
        R.string.err_retry,
        onRetry,
    )
}

@Composable
fun RedDotIndicator(modifier: Modifier = Modifier) {
    // Read before Canvas because onDraw is a plain DrawScope lambda, not composable. The circle
    // fills the 8.dp square.
    val color = QandaTheme.colors.error
    Canvas(
        modifier = modifier
            .size(8.dp),
        onDraw = {
            drawCircle(color = color)
        },
    )
}
