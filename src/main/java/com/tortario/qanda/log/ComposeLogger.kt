/*
 * Appends a ComposableDisplayElement to this modifier chain, defaulting key to null and percentage
 * to 1f.
 */
package com.tortario.qanda.log

import androidx.compose.ui.Modifier

public fun Modifier.logDisplay(
    key: Any? = null,
    percentage: Float = 1f,
    onDisplayChanged: (Boolean) -> Unit,
): Modifier = this then ComposableDisplayElement(key, percentage, onDisplayChanged)
