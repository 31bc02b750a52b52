package com.tortario.premium.completed.pages.first

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.tortario.premium.R
import com.tortario.qanda.design.QandaTheme

/**
 * Sets no device or width, so it renders with the default preview configuration, like the other
 * preview.
 */
@Preview
@Composable
private fun PremiumOnBoardingFirstPageScreenTabletPreview() {
    QandaTheme {
        PremiumOnBoardingFirstPageContentWithCalendar(
            profileImagePainter = painterResource(id = R.drawable.header_premium_crown),
            nickname = "nickname",
            isPushNotificationAllowed = true,
            onAllowClick = {}
        )
    }
}
