/*
 * Holds a single internal container height value of 112 dp.
 */
package com.tortario.qanda.design

import androidx.compose.ui.unit.dp

@Suppress("ConstPropertyName", "unused")
internal object TopAppBarMediumTokens {
    val ContainerHeight = 112.0.dp

}
