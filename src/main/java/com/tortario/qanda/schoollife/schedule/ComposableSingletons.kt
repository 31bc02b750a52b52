/*
 * Holds ready-made composable lambdas, one or more per schedule screen, each stored in a field of
 * a nested object. Every lambda checks the `changed` flags and `composer.skipping`, and either
 * skips its group or calls one schedule composable. The data comes from sample builders:
 * `previewUser()`, `createSampleTimetables()` and `createSampleThemes()`. No state is shared
 * between the lambdas. Each field is a `var`, so callers get whatever lambda is assigned at the
 * time they read it.
 */
package com.tortario.qanda.schoollife.schedule

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.Color
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.schoollife.SnackbarType
import com.tortario.qanda.schoollife.home.createSampleThemes
import resources.DrawableResources
import snackbar.SnackbarData
import unnamed.QandaSnackBar

object ComposableSingletons {
    /**
     * Renders `SchoolLifeScheduleProfile` with the user from `previewUser()`, the value 8, a fixed
     * id and a click callback that does nothing.
     */
    object SchoolLifeScheduleProfileKt {
        @JvmField
        var lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            -522748235,
            { composer: Composer, changed: Int ->
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 11) == 2 && composer.skipping) {
                    // Ends the group without running the body, so the output from the previous
                    // composition stays in place.
                    composer.skipToGroupEnd()
                } else {
                    SchoolLifeScheduleProfile(
                        previewUser(),
                        8,
                        // resource id
                        2132018218,
                        {},
                        composer,
                        3128
                    )
                }
            },
            false
        )
    }

    /**
     * Holds three lambdas: an icon, snackbar content that takes a `SnackbarData` argument, and a
     * full `ScheduleScaffold`.
     */
    object SchoolLifeScheduleScreenKt {
        @JvmField
        var lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            -2106173372,
            { composer: Composer, changed: Int ->
                if ((changed and 11) != 2 || !composer.skipping) {
                    // Draws the painter with the content description "more" and a null modifier;
                    // `Color(0UL)` goes in the tint position.
                    Icon(
                        DrawableResources.painterResource(2131232320, composer),
                        "more",
                        null,
                        Color(0UL),
                        composer,
                        56,
                        12
                    )
                } else {
                    // Uses the same skip rule as the other lambdas, with the branches written in
                    // reverse order.
                    composer.skipToGroupEnd()
                }
            },
            false
        )

        @JvmField
        var lambda2: ComposableLambdaImpl = ComposableLambdaImpl(
            -1858389586,
            {
                    // This lambda takes an argument, unlike the others, so its dirty flags must
                    // also track whether `snackbarData` changed.
                    snackbarData: SnackbarData,
                    composer: Composer,
                    changed: Int
                ->
                var dirty = changed
                // Record whether snackbarData changed since the last composition
                if ((dirty and 14) == 0) {
                    dirty = dirty or (if (composer.changed(snackbarData)) 4 else 2)
                }
                if ((dirty and 91) != 18 || !composer.skipping) {
                    // Passes on only the flag bits under mask 14, which hold the 4 or 2 set above
                    // for `snackbarData`.
                    QandaSnackBar(snackbarData, composer, dirty and 14)
                } else {
                    composer.skipToGroupEnd()
                }
            },
            false
        )

        @JvmField
        var lambda3: ComposableLambdaImpl = ComposableLambdaImpl(
            1344038181,
            { composer: Composer, changed: Int ->
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the scaffold in the `UiState.Success` state with `SnackbarType.RESET`
                    // and sample timetables, themes and user. The nulls fill the remaining
                    // optional parameters, and the trailing integers are passed unchanged to the
                    // callee as flags.
                    ScheduleScaffold(
                        UiState.Success,
                        SnackbarType.RESET,
                        createSampleTimetables(),
                        createSampleThemes(),
                        previewUser(),
                        // resource id
                        2132018218,
                        8,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        1610288,
                        0,
                        65408
                    )
                }
            },
            false
        )
    }

    object SchoolLifeScheduleBodyKt {
        @JvmField
        var lambda1: ComposableLambdaImpl = ComposableLambdaImpl(
            -145512737,
            { composer: Composer, changed: Int ->
                if ((changed and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Renders the body with `false`, a null value, an empty callback, sample
                    // timetables, the value 7, sample themes and a null final argument.
                    SchoolLifeScheduleBody(
                        false,
                        null,
                        {},
                        createSampleTimetables(),
                        7,
                        createSampleThemes(),
                        null,
                        composer,
                        291206,
                        66
                    )
                }
            },
            false
        )
    }

}
