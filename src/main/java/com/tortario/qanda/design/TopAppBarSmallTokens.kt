/*
 * Holds a single internal container height value of 64 dp.
 */
package com.tortario.qanda.design

import androidx.compose.ui.unit.dp

@Suppress("ConstPropertyName", "unused")
internal object TopAppBarSmallTokens {
    val ContainerHeight = 64.0.dp
}
