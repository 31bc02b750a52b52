/*
 * Previews the calendar variant of the first onboarding page with a sample nickname and the
 * reminder checked; onAllowClick does nothing, so the checkbox never changes.
 */
package com.tortario.premium.completed.pages.first

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.tortario.premium.R
import com.tortario.qanda.design.QandaTheme

/**
 * Renders on the tablet reference device, so the wide-screen layout is shown.
 */
@Preview(device = Devices.TABLET)
@Composable
private fun PremiumOnBoardingFirstPageScreenTabletPreview() {
    QandaTheme {
        // The tablet's width is above 600dp, so the card here takes the 328dp cap instead of
        // filling the width.
        PremiumOnBoardingFirstPageContentWithCalendar(
            profileImagePainter = painterResource(id = R.drawable.header_premium_crown),
            nickname = "nickname",
            isPushNotificationAllowed = true,
            onAllowClick = {}
        )
    }
}
