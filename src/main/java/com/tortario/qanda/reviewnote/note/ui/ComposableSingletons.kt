/*
 * Holds composable lambdas, each created once as a static field, that draw parts of the
 * review-note screens with fixed sample data. The activity group shows a problem-info dialog
 * inside the app theme, and the preview group renders a text label, an empty state, a hundred-page
 * list and a single page item.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel
import com.tortario.qanda.reviewnote.common.ui.popup.NoteProblemInfoDialogScreen
import kotlinx.collections.immutable.toImmutableList

internal object ComposableSingletons {
    object ReviewNoteActivityLambdas {
        @JvmField
        val lambda1: @Composable () -> Unit = {
            val isShowDialog = rememberSaveable { mutableStateOf(true) }
            if (isShowDialog.value) {
                // Dismissing stores false, and rememberSaveable keeps it across recreation, so the
                // dialog stays closed.
                NoteProblemInfoDialogScreen(onDismiss = { isShowDialog.value = false })
            }
        }

        /**
         * Passing lambda1 as content draws the dialog with QandaTheme colors and typography.
         */
        @JvmField
        val lambda2: @Composable () -> Unit = {
            QandaTheme(content = lambda1)
        }
    }

    object ReviewsNotePreviewScreenLambdas {
        @JvmField
        val lambda1: @Composable () -> Unit = {
            Text(
                stringResource(2132019198), color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.body,
            )
        }

        /**
         * Draws nothing.
         */
        @JvmField
        val lambda2: @Composable () -> Unit = {}

        @JvmField
        val lambda3: @Composable () -> Unit = {
            EmptyContent(
                stringResource(2132019076),
                false, "필터 적용된 페이지가 없어요",
            )
        }

        /**
         * Indices 0, 6, …, 96 are flagged, so pages 1, 7, …, 97 (17 pages) carry true; the empty
         * trailing lambda ignores the callback.
         */
        @JvmField
        val lambda4: @Composable () -> Unit = {
            Contents(
                stringResource(2132019076),
                // 100 sample pages, every sixth one flagged
                List(100) { index ->
                    NotePreviewPageModel(index + 1, listOf("https://images.unsplash.com/photo-1593560708920-61dd98c46a4e?w=600&q=80"), index % 6 == 0)
                }.toImmutableList(),
                false,
            ) {}
        }

        /**
         * A single unflagged item numbered 0 with one image.
         */
        @JvmField
        val lambda5: @Composable () -> Unit = {
            NotePageItem(
                NotePreviewPageModel(0, listOf("https://images.unsplash.com/photo-1593560708920-61dd98c46a4e?w=600&q=80"), false),
                false,
            )
        }
    }
}
