/*
 * Draws a drawable resource as an Icon labelled "more" for accessibility; ComposableSingletons
 * exposes it as DetailFeedTopAppBarKt.moreIcon.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object MoreIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131232344),
            contentDescription = "more"
        )
    }
}
