/*
 * Shows the guide text for accepting an answer as a tooltip. The text is read from the activity's
 * string resources, capped at two lines, and placed with the Start position using the theme's
 * tooltip typography.
 */
package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.community.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.tooltip.Tooltip
import com.tortario.qanda.design.tooltip.TooltipPosition

@Composable
internal fun AcceptInduceTooltipContent(activity: DetailFeedActivity) {
    // QandaTheme.typography is read here, so the caller must already be inside QandaTheme, as
    // AcceptInduceDialogContent is.
    Tooltip(
        text = activity.getString(R.string.community_accept_answer_guide_pop_up_tooltip),
        maxLines = 2,
        position = TooltipPosition.Start,
        typography = QandaTheme.typography.tooltip,
    )
}
