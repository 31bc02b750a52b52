/*
 * Holds composable lambdas for the review note filter dialog: its title, two lazy-list dividers,
 * the dialog with no-op callbacks, and its content with an empty set of selected filters.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.persistentSetOf

internal object ComposableSingletonsReviewNoteFilterDialogKt {
    val title: @Composable () -> Unit = {
        Text(stringResource(2132019130))
    }

    val firstDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val secondDividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }

    val filterDialog: @Composable () -> Unit = {
        HomeFilterDialog(onFilterApplied = {}) {}
    }

    /**
     * persistentSetOf() gives an immutable empty set, so the content starts with no filter
     * selected.
     */
    val filterContent: @Composable () -> Unit = {
        Content(selectedFilters = persistentSetOf())
    }
}
