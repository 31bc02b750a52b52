/*
 * Builds the completion message with one of two texts, picked by whether the purchase is a free
 * trial. A headline with an optional highlighted span sits above a smaller subtitle, and both are
 * centered.
 */
package com.tortario.premium.completed.pages.last

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortario.premium.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.Theme

@Composable
fun PremiumOnBoardingLastScreen(
    isFreeTrial: Boolean,
    period: String?,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // TopCenter overrides the Box's centered alignment, so the text sits at the top of the
        // padded area.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = buildAnnotatedString {
                    // For a free trial, the whole first message is highlighted and has the period
                    // put into it, with a null period becoming an empty string. Otherwise a
                    // different message is shown in the headline's default color.
                    if (isFreeTrial)
                        withStyle(SpanStyle(color = QandaTheme.colors.highlight)) {
                            append(stringResource(id = R.string.message_completed_first, period ?: ""))
                        }
                    else
                        append(stringResource(id = R.string.message_completed_last))
                    // The line break and second message follow in both branches, outside the
                    // highlight span, so the second line always keeps the default style.
                    append("\n")
                    append(stringResource(id = R.string.message_completed_last_2))
                },
                textAlign = TextAlign.Center,
                lineHeight = 32.sp,
                style = QandaTheme.typography.headline,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The subtitle follows the same branch: the free-trial version includes the period,
            // and the other uses the after-trial text with no argument.
            Text(
                text = if (isFreeTrial)
                    stringResource(id = R.string.message_completed_last_last, period ?: "")
                else stringResource(R.string.message_completed_last_last_after_trial),
                style = QandaTheme.typography.body,
                color = QandaTheme.colors.subtitle,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Preview renders only the free-trial branch, using a sample period.
 */
@Preview
@Composable
private fun PremiumOnBoardingLastScreenPreview() {
    Theme {
        PremiumOnBoardingLastScreen(
            isFreeTrial = true,
            period = "7일"
        )
    }
}
