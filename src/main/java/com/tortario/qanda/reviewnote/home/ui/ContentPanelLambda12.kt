/*
 * Holds every argument of a ContentPanel call plus its three Int flag values, so the call can be
 * run again later with only a Composer supplied. The invoke method forwards each stored field to
 * the ContentPanel parameter of the same name and adds the given Composer. It adjusts the two flag
 * words before passing them, while key goes through unchanged.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import collections.DefaultNdaWebViewDelegate
import collections.Selection
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModels
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.model.NoteUiModels
import com.tortario.qanda.reviewnote.common.model.UiState
import compose.updateChangedFlags
import layout.ContentScope

// Restart block that calls ContentPanel again with the captured arguments.
internal class ContentPanelLambda12(
    val scope: ContentScope,
    val successState: UiState.Success<NoteUiModels>,
    val pageState: UiState<NotePageUiModels>,
    val isRefreshing: Boolean,
    val isSearching: Boolean,
    val filter: DefaultNdaWebViewDelegate<out NoteFilter>,
    val onFilterSelected: Function2<String, DefaultNdaWebViewDelegate<out NoteFilter>, Unit>,
    val onItemChanged: Function2<String, Selection<String>, Unit>,
    val onBackClick: Function0<Unit>,
    val onPageSelected: Function1<Int, Unit>,
    val onItemClick: Function1<Selection<String>, Unit>,
    val selectedItemProvider: Function0<Selection<NoteUiModel>>,
    val onPopupStateChange: Function1<NoteHomePopupState, Unit>,
    val onRetry: Function0<Unit>,
    val onRefresh: Function0<Unit>,
    val isItemEnabled: Function2<String, Int, Boolean>,
    val changed: Int,
    val changed1: Int,
    val key: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The second Int argument is not read; only the Composer is used, and the repeated
     * ContentPanel call runs in that Composer.
     */
    override fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        // changed gets its lowest bit set before updateChangedFlags, e.g. 6 (0b110) becomes 7
        // (0b111), while changed1 goes to updateChangedFlags as stored, so only the first flag
        // word gets that bit forced.
        ContentPanel(
            scope = scope,
            successState = successState,
            pageState = pageState,
            isRefreshing = isRefreshing,
            isSearching = isSearching,
            filter = filter,
            onFilterSelected = onFilterSelected,
            onItemChanged = onItemChanged,
            onBackClick = onBackClick,
            onPageSelected = onPageSelected,
            onItemClick = onItemClick,
            selectedItemProvider = selectedItemProvider,
            onPopupStateChange = onPopupStateChange,
            onRetry = onRetry,
            onRefresh = onRefresh,
            isItemEnabled = isItemEnabled,
            composer = p0,
            changed = updateChangedFlags(changed or 1),
            changed1 = updateChangedFlags(changed1),
            key = key,
        )
    }
}
