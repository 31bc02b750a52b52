/*
 * Draws a drawable resource as an Icon labelled "back" for accessibility; BackButtonLambda uses it
 * through ComposableSingletons as its button content.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object BackIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131232306),
            contentDescription = "back"
        )
    }
}
