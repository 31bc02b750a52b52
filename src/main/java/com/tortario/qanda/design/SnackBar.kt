/*
 * Shows short Material snackbars through a ScaffoldState and draws them with the theme's action
 * color. QandaSnackBar starts the suspend helper from composition. The helper clears any visible
 * snackbar, waits for the new one's result, then calls onAction or onDismiss. QandaSnackBarHost
 * draws each snackbar its host state shows with SnackBarStyle.
 */
package com.tortario.qanda.design

import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun QandaSnackBar(
    scaffoldState: ScaffoldState,
    message: String = "",
    actionLabel: String?,
    onAction: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // An empty message shows nothing and launches no effect.
    if (message.isEmpty()) return

    // Keyed on Unit, so the effect starts once when this call enters composition. A new message
    // passed in while it stays in composition is not shown.
    LaunchedEffect(Unit) {
        suspendQandaSnackBar(
            scaffoldState,
            message,
            actionLabel,
            onAction,
            onDismiss
        )
    }
}

@Composable
fun QandaSnackBarHost(snackBarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackBarHostState) { SnackBarStyle(it) }
}

@Composable
fun SnackBarStyle(data: SnackbarData) {
    Snackbar(
        snackbarData = data,
        actionColor = QandaTheme.colors.snackBarAction
    )
}

// Replaces any snackbar currently shown, then runs the callback that matches the result.
suspend fun suspendQandaSnackBar(
    scaffoldState: ScaffoldState,
    message: String,
    actionLabel: String?,
    onAction: (() -> Unit)?,
    onDismiss: (() -> Unit)?
) {
    if (message.isEmpty()) return

    // Without this dismissal, showSnackbar would queue the new message behind the one already
    // visible.
    scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()

    when (scaffoldState.snackbarHostState.showSnackbar(
        message,
        actionLabel,
        SnackbarDuration.Short
    )) {
        SnackbarResult.ActionPerformed -> {
            onAction?.invoke()
        }
        SnackbarResult.Dismissed -> {
            onDismiss?.invoke()
        }
    }
}
