/*
 * Holds prebuilt composable lambdas. The first is a 20dp check indicator: an image when checked,
 * otherwise a 4dp-rounded box whose background comes from the theme surface color. The next two
 * render the intro screen with a fake view model, and the last feeds the free-trial calendar
 * timestamps counted from the current time.
 */
package com.tortario.premium.completed.pages.first

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.QandaTheme
import java.util.concurrent.TimeUnit

object `ComposableSingletons$PremiumOnBoardingIntroScreenKt` {
    /**
     * Both branches are 20dp, so the indicator's footprint stays the same when the checked state
     * toggles.
     */
    @JvmField
    val lambda_1: @Composable (Boolean) -> Unit = { checked: Boolean ->
        if (checked) {
            Image(
                painterResource(2131231995),
                null,
                Modifier.size(20.dp),
            )
        } else {
            Box(
                Modifier
                    .size(20.dp)
                    .background(u6.a_2.i(QandaTheme.colors.surface, 1), RoundedCornerShape(4.dp)),
            )
        }
    }

    @JvmField
    val lambda_2: @Composable () -> Unit = {
        premiumOnBoardingIntroScreen(createFakeViewModel())
    }

    @JvmField
    val lambda_3: @Composable () -> Unit = {
        premiumOnBoardingIntroScreen(createFakeViewModel())
    }
}

object `ComposableSingletons$PremiumFreeTrialCalendarUiKt` {
    /**
     * The range 0..7 is inclusive, so the list holds eight timestamps: the current moment, then
     * each later one 24 hours after the one before it.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        val currentTimeMillis = System.currentTimeMillis()
        // One timestamp per day, starting today
        PremiumFreeTrialCalendarUi(
            Modifier,
            (0..7).map { TimeUnit.DAYS.toMillis(it.toLong()) + currentTimeMillis },
        )
    }
}
