/*
 * Holds composable lambdas for the problem info dialog. They cover its title, three lazy-list
 * dividers, the dialog for a correct, easy math problem with an empty string, and its content with
 * three null values and no-op callbacks.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject

internal object ComposableSingletonsProblemInfoDialogScreenKt {
    val title: @Composable () -> Unit = {
        Text(stringResource(2132019211))
    }

    /**
     * The three divider lambdas share one body, one per divider position in a lazy list.
     */
    val firstDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val secondDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val thirdDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val problemInfoDialog: @Composable () -> Unit = {
        NoteProblemInfoDialog(Modifier, "", Grading.CORRECT, Subject.MATH, Difficulty.EASY)
    }

    val problemInfoContent: @Composable () -> Unit = {
        ProblemInfoContent(Modifier, "", null, null, null, {}, { _, _ -> })
    }
}
