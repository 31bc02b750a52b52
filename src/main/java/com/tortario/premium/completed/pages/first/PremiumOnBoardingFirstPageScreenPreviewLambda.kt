/*
 * Shows the calendar variant of the first onboarding page in the IDE preview, with the crown
 * drawable as the avatar, a sample nickname and the reminder box checked.
 */
package com.tortario.premium.completed.pages.first

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.tortario.premium.R
import com.tortario.qanda.design.QandaTheme

@Preview
@Composable
private fun PremiumOnBoardingFirstPageScreenPreview() {
    QandaTheme {
        PremiumOnBoardingFirstPageContentWithCalendar(
            profileImagePainter = painterResource(id = R.drawable.header_premium_crown),
            nickname = "nickname",
            isPushNotificationAllowed = true,
            onAllowClick = {}
        )
    }
}
