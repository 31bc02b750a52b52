/*
 * Composable that shows an IconButton whose click sends a back press to the dispatcher owner found
 * in the current composition. It looks up the owner on each composition, and clicks are ignored
 * when no owner exists.
 */
package com.tortario.qanda.community.ui.widget

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal object BackButtonLambda {
    val instance: @Composable () -> Unit = {
        val owner = LocalOnBackPressedDispatcherOwner.current
        val dispatcher = owner?.onBackPressedDispatcher
        val action = BackButtonDispatcherLambda(dispatcher)
        IconButton(
            onClick = action,
            content = ComposableSingletons.DetailFeedTopAppBarKt.backIcon
        )
    }
}
