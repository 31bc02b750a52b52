/*
 * Wraps the accept-answer guide tooltip in the design theme so it renders with themed styling.
 */
package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme

@Composable
internal fun AcceptInduceDialogContent(activity: DetailFeedActivity) {
    QandaTheme {
        AcceptInduceTooltipContent(activity)
    }
}
