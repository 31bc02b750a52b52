package com.tortario.qanda.mainV2.ui

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme

// Wraps the balloon content in the app theme
class BalloonThemeContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        QandaTheme {
            // Invoked inside QandaTheme so the balloon picks up the app theme values.
            BalloonHomeContent(activity)()
        }
    }
}
