/*
 * Gathers this package's composable lambdas into fields so that callers reuse one instance of each
 * instead of building a new lambda per call site. Each field copies its lambda object's instance
 * when the enclosing nested object is initialized, and @JvmField exposes them as static fields
 * with no getters.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the detail feed top app bar and the profile dashboard.
 */
internal object ComposableSingletons {
    /**
     * backButton reads backIcon from this object only when it is composed, not while either object
     * is being initialized, so the two objects do not depend on each other during setup.
     */
    internal object DetailFeedTopAppBarKt {
        @JvmField
        val moreIcon: @Composable () -> Unit = MoreIconLambda.instance
        @JvmField
        val backIcon: @Composable () -> Unit = BackIconLambda.instance
        @JvmField
        val backButton: @Composable () -> Unit = BackButtonLambda.instance
        @JvmField
        val overflowIcon: @Composable () -> Unit = OverflowIconLambda.instance
        @JvmField
        val titleText1: @Composable () -> Unit = TitleTextLambda1.instance
        @JvmField
        val titleText2: @Composable () -> Unit = TitleTextLambda2.instance
        @JvmField
        val titleText3: @Composable () -> Unit = TitleTextLambda3.instance
        @JvmField
        val titleText4: @Composable () -> Unit = TitleTextLambda4.instance
    }
    internal object ProfileDashBoardKt {
        @JvmField
        val profileText1: @Composable () -> Unit = ProfileTextLambda1.instance
        @JvmField
        val profileText2: @Composable () -> Unit = ProfileTextLambda2.instance
    }
}
