/*
 * Draws a drawable resource other than MoreIconLambda's as an Icon, also labelled "more";
 * ComposableSingletons exposes it as overflowIcon.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object OverflowIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131232319),
            contentDescription = "more"
        )
    }
}
