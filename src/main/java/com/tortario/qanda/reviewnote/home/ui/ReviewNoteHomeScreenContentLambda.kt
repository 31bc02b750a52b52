/*
 * Lays out the content area of a review-note home screen inside the padding it is given. When the
 * note state is Success with notes, it shows a side menu next to the page body in a row; with no
 * notes it shows an empty view. In both Success cases one of three dialogs may then appear, chosen
 * by popupState. An Error state shows a retry view, and any other state shows nothing. The
 * side-menu expansion flag is shared by the menu and the body, and each callback handed down is
 * remembered so children receive the same instance across passes.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode

import com.tortario.camera.ui.activity.camera.ComposeCalls
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModels
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.model.NoteUiModels
import com.tortario.qanda.reviewnote.common.model.UiState
import com.tortario.qanda.reviewnote.common.ui.popup.NoteCreateionDialog
import com.tortario.qanda.reviewnote.common.ui.popup.NoteCreateionDialogWithInitialValue
import com.tortario.qanda.reviewnote.common.ui.popup.NotePageCreateionDialog

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

import kotlin.jvm.functions.Function3

import outline.ComposeOutline

/**
 * Invoked with the scaffold padding, the composer and flags; the captured changed and changed2
 * carry per-parameter change bits from the enclosing call, which are shifted into the slot
 * positions of each child's parameters.
 */
internal class ReviewNoteHomeScreenContentLambda(
    private val state: UiState<NoteUiModels>,
    private val onPopupStateChange: (NoteHomePopupState) -> Unit,
    private val changed: Int,
    private val popupState: NoteHomePopupState,
    private val isLoading: Boolean,
    private val onNoteCreateConfirm: (String, Int) -> Unit,
    private val onNoteModifyConfirm: (String, Int) -> Unit,
    private val changed2: Int,
    private val onErrorRetry: () -> Unit,
    private val onTitleChange: (String) -> Unit,
    private val onPageCreateDismiss: () -> Unit,
    private val pageState: UiState<NotePageUiModels>,
    private val pageFilters: ImmutableMap<String, ImmutableSet<NoteFilter>>,
    private val onPageFilterChange: (String, ImmutableSet<NoteFilter>) -> Unit,
    private val onPageTitleChange: (String, ImmutableList<String>) -> Unit,
    private val onMenuRefresh: () -> Unit,
    private val onPageSelect: (Int) -> Unit,
    private val onPagesChange: (ImmutableList<String>) -> Unit,
    private val getNotes: () -> ImmutableList<NoteUiModel>,
    private val isNoteSelected: (String, Int) -> Boolean,
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        paddings: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // A local copy so the padding's own change bits can be filled in before the skip check.
        var changed = changed
        // Bits under 0xE describe paddings; when they are zero the state is unknown, so the
        // composer is asked directly, with 4 meaning changed and 2 meaning unchanged.
        if ((changed and 0xE) == 0) {
            changed = changed or (if (composer.changed(paddings)) 4 else 2)
        }
        // The masked flags equal 18 only when the checked inputs are reported unchanged and bit 0
        // (forced recompose) is clear; if the composer can also skip, the earlier output is kept.
        if ((changed and 0x5B) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Starts collapsed and survives recreation through rememberSaveable; it is read by both
        // SideMenu and the page body and written only through the remembered setter below.
        val isSideMenuExpanded =
            rememberSaveable(arrayOf(), null, { mutableStateOf(false) }, composer, 6) as MutableState<Boolean>
        // Read once into a local so the Success/Error checks and the smart casts all use the same
        // value.
        val noteState = state
        if (noteState is UiState.Success) {
            // Each branch opens its own group with a distinct key so the composer never reuses one
            // branch's slots for another.
            composer.startReplaceableGroup(-1414813793)
            val notes = noteState.value.notes
            val selectedNoteName = noteState.value.selectedNoteName
            val hasMore = noteState.value.hasMore
            // An empty note list skips the row entirely and shows the empty-state view instead.
            if (notes.isNotEmpty()) {
                composer.startReplaceableGroup(-1414813680)
                // Fills the screen, then applies the padding passed to invoke.
                val modifier = Modifier.fillMaxSize().padding(paddings)
                // Row layout: side menu next to the page body
                composer.startReplaceableGroup(693286680)
                // Row measurement: children are placed left to right and aligned to the top.
                val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer)
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val skippableMaterializer = materializerOf(modifier)
                // Node setup: the applier type is checked, then a new layout node is created on
                // first insertion or the existing one is reused on later passes.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // Attaches the row measure policy and the current composition locals to the node.
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on insertion or when the remembered hash differs, so a
                // reused node is left alone when its hash is unchanged.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    ComposeCalls.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                // The modifier (fill plus padding) is applied to the node before the row's
                // children are composed.
                ComposeOutline.materialize(
                    0,
                    skippableMaterializer,
                    SkippableUpdater<ComposeUiNode>(composer),
                    composer,
                    2058660585,
                )
                val rowScope = RowScopeInstance
                // Reading the state here means a change to the expansion flag recomposes this
                // scope.
                val sideMenuExpanded = isSideMenuExpanded.value
                // Keyed on the state object: the setter is rebuilt only when that object changes,
                // so SideMenu gets the same lambda instance between passes.
                composer.startReplaceableGroup(1157296644)
                val expandedStateChanged = composer.changed(isSideMenuExpanded)
                var onSideMenuExpandedChange = composer.rememberedValue()
                if (expandedStateChanged || onSideMenuExpandedChange == Composer.Empty) {
                    onSideMenuExpandedChange = { expanded: Boolean -> isSideMenuExpanded.value = expanded }
                    composer.updateRememberedValue(onSideMenuExpandedChange)
                }
                composer.endReplaceableGroup()
                // The note-create click is rebuilt only when onPopupStateChange changes; it opens
                // the NoteCreate popup.
                composer.startReplaceableGroup(1157296644)
                val noteCreateChanged = composer.changed(onPopupStateChange)
                var onNoteCreateClick = composer.rememberedValue()
                if (noteCreateChanged || onNoteCreateClick == Composer.Empty) {
                    onNoteCreateClick = { onPopupStateChange(NoteHomePopupState.NoteCreate) }
                    composer.updateRememberedValue(onNoteCreateClick)
                }
                composer.endReplaceableGroup()
                // Forwards the caller's changed flags to the child composables
                val shiftedChanged = this.changed shr 6
                // The flag argument repacks bits of this.changed so each 3-bit slot lines up with
                // SideMenu's parameter order, for example the 0xE000 range comes from this.changed
                // shifted right by 9.
                SideMenu(
                    notes,
                    selectedNoteName,
                    sideMenuExpanded,
                    hasMore,
                    onTitleChange,
                    onSideMenuExpandedChange as (Boolean) -> Unit,
                    onPageCreateDismiss,
                    onNoteCreateClick as () -> Unit,
                    composer,
                    (this.changed shr 9 and 0xE000) or (shiftedChanged and 0x380000),
                    0,
                )
                // Filters are looked up by the name of the note whose pages are loaded; if pages
                // are not loaded or there is no entry, an empty set is used, so the body never
                // receives null.
                val pageFilter = if (pageState is UiState.Success) {
                    pageFilters[pageState.value.note.name]
                } else {
                    null
                }
                val selectedFilters = pageFilter ?: persistentSetOf()
                // The same state object given to SideMenu, so the menu and the body always agree
                // on expansion.
                val bodySideMenuExpanded = isSideMenuExpanded.value
                // Opens the NotePageCreate popup and is rebuilt only when onPopupStateChange
                // changes.
                composer.startReplaceableGroup(1157296644)
                val pageCreateChanged = composer.changed(onPopupStateChange)
                var onPageCreateClick = composer.rememberedValue()
                if (pageCreateChanged || onPageCreateClick == Composer.Empty) {
                    onPageCreateClick = { onPopupStateChange(NoteHomePopupState.NotePageCreate) }
                    composer.updateRememberedValue(onPageCreateClick)
                }
                composer.endReplaceableGroup()
                // changed2 holds the flags for the later captured parameters; these shifts,
                // together with the masks below, move each slot into the position of the matching
                // body parameter, spread over the body's two flag ints.
                val changed2Shl18 = changed2 shl 18
                val changed2Shr15 = changed2 shr 15
                val changed2Shr9 = changed2 shr 9
                // Called with the row scope as its receiver, so the body is laid out as a child of
                // the same row as SideMenu.
                rowScope.ReviewNoteHomeScreenPageBody(
                    noteState,
                    pageState,
                    bodySideMenuExpanded,
                    isLoading,
                    selectedFilters,
                    onPageFilterChange,
                    onPageTitleChange,
                    onMenuRefresh,
                    onPageSelect,
                    onPagesChange,
                    getNotes,
                    onPopupStateChange,
                    onPageCreateClick as () -> Unit,
                    onErrorRetry,
                    isNoteSelected,
                    composer,
                    (this.changed shl 3 and 0x380) or 6 or (this.changed shl 6 and 0xE000) or
                        (changed2Shl18 and 0x380000) or (0x1C00000 and (changed2 shl 9)) or
                        (0xE000000 and (changed2 shl 21)) or (changed2Shl18 and 0x70000000),
                    (shiftedChanged and 0x380) or ((changed2Shr15 and 0x70) or (changed2Shr15 and 0xE)) or
                        (changed2Shr9 and 0xE000) or (changed2Shr9 and 0x70000),
                    0,
                )
                // Balances the group opened by the materialize step, before the node itself ends.
                composer.endReplaceableGroup()
                // After the node, the node-setup, row and non-empty groups close in reverse order
                // of opening; a start without its matching end corrupts the composer's slot table.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            } else {
                // With no notes, the empty view's action opens NoteCreate; the popup block below
                // still runs, so the dialog appears over the empty view.
                composer.startReplaceableGroup(-1414811554)
                composer.startReplaceableGroup(1157296644)
                val onClickChanged = composer.changed(onPopupStateChange)
                var onClick = composer.rememberedValue()
                if (onClickChanged || onClick == Composer.Empty) {
                    onClick = {
                        onPopupStateChange(NoteHomePopupState.NoteCreate)
                        Unit
                    }
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                ReviewNoteHomeEmptyNoteContent(onClick as () -> Unit, composer, 0, 0)
                composer.endReplaceableGroup()
            }
            // Runs for both Success cases; at most one dialog shows, chosen by the popup's type,
            // and None or any other value takes the empty group.
            val popup = popupState
            if (popup is NoteHomePopupState.NoteCreate) {
                composer.startReplaceableGroup(-1414811332)
                composer.startReplaceableGroup(1157296644)
                // A remembered wrapper that is rebuilt only when onNoteCreateConfirm changes.
                val onCreateChanged = composer.changed(onNoteCreateConfirm)
                var onNoteCreate = composer.rememberedValue()
                if (onCreateChanged || onNoteCreate == Composer.Empty) {
                    onNoteCreate = { title: String, color: Int -> onNoteCreateConfirm(title, color) }
                    composer.updateRememberedValue(onNoteCreate)
                }
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(1157296644)
                // Dismissing resets the popup to None; confirming does not touch popupState here,
                // so closing after a create is left to the onNoteCreateConfirm handler.
                val onDismissChanged = composer.changed(onPopupStateChange)
                var onDismiss = composer.rememberedValue()
                if (onDismissChanged || onDismiss == Composer.Empty) {
                    onDismiss = {
                        onPopupStateChange(NoteHomePopupState.None)
                        Unit
                    }
                    composer.updateRememberedValue(onDismiss)
                }
                composer.endReplaceableGroup()
                // Passes null with a default mask of 1 for the first parameter; 112 (0x70) keeps
                // the bits of the second parameter slot, which is where isLoading sits.
                NoteCreateionDialog(
                    null,
                    isLoading,
                    onNoteCreate as (String, Int) -> Unit,
                    onDismiss as () -> Unit,
                    composer,
                    this.changed shr 3 and 112,
                    1,
                )
                composer.endReplaceableGroup()
            } else {
                if (popup is NoteHomePopupState.NotePageCreate) {
                    composer.startReplaceableGroup(-1414810868)
                    composer.startReplaceableGroup(1157296644)
                    val onDismissChanged = composer.changed(onPopupStateChange)
                    var onDismiss = composer.rememberedValue()
                    if (onDismissChanged || onDismiss == Composer.Empty) {
                        onDismiss = {
                            onPopupStateChange(NoteHomePopupState.None)
                            Unit
                        }
                        composer.updateRememberedValue(onDismiss)
                    }
                    composer.endReplaceableGroup()
                    // This screen passes only the loading flag and dismissal; no confirm callback
                    // is supplied.
                    NotePageCreateionDialog(
                        null,
                        isLoading,
                        onDismiss as () -> Unit,
                        composer,
                        this.changed shr 3 and 112,
                        1,
                    )
                    composer.endReplaceableGroup()
                } else {
                    if (popup is NoteHomePopupState.NoteModify) {
                        composer.startReplaceableGroup(-1414810501)
                        // The existing name and color prefill the dialog; the edited title and
                        // color are reported through onNoteModifyConfirm.
                        val noteName = popup.noteName
                        val noteColor = popup.noteColor
                        composer.startReplaceableGroup(1157296644)
                        val onModifyChanged = composer.changed(onNoteModifyConfirm)
                        var onNoteModify = composer.rememberedValue()
                        if (onModifyChanged || onNoteModify == Composer.Empty) {
                            onNoteModify = { title: String, color: Int -> onNoteModifyConfirm(title, color) }
                            composer.updateRememberedValue(onNoteModify)
                        }
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1157296644)
                        val onDismissChanged = composer.changed(onPopupStateChange)
                        var onDismiss = composer.rememberedValue()
                        if (onDismissChanged || onDismiss == Composer.Empty) {
                            onDismiss = {
                                onPopupStateChange(NoteHomePopupState.None)
                                Unit
                            }
                            composer.updateRememberedValue(onDismiss)
                        }
                        composer.endReplaceableGroup()
                        // 7168 (0x1C00) is the fourth parameter slot (bits 10–12), which is where
                        // isLoading sits after null, noteName and noteColor.
                        NoteCreateionDialogWithInitialValue(
                            null,
                            noteName,
                            noteColor,
                            isLoading,
                            onNoteModify as (String, Int) -> Unit,
                            onDismiss as () -> Unit,
                            composer,
                            this.changed shl 3 and 7168,
                            1,
                        )
                        composer.endReplaceableGroup()
                    } else {
                        // An empty group keeps the group structure the same when no dialog is
                        // shown.
                        composer.startReplaceableGroup(-1414809941)
                        composer.endReplaceableGroup()
                    }
                }
            }
            composer.endReplaceableGroup()
        } else if (noteState is UiState.Error) {
            // The error view replaces all content, including any popup; retry is forwarded through
            // a lambda that is rebuilt only when onErrorRetry changes.
            composer.startReplaceableGroup(-1414809871)
            composer.startReplaceableGroup(1157296644)
            val onRetryChanged = composer.changed(onErrorRetry)
            var onRetry = composer.rememberedValue()
            if (onRetryChanged || onRetry == Composer.Empty) {
                onRetry = { onErrorRetry() }
                composer.updateRememberedValue(onRetry)
            }
            composer.endReplaceableGroup()
            ReviewNoteHomeErrorContent(onRetry as () -> Unit, composer, 0, 0)
            composer.endReplaceableGroup()
        } else {
            // Any state other than Success or Error renders nothing, though an empty group is
            // still recorded.
            composer.startReplaceableGroup(-1414809794)
            composer.endReplaceableGroup()
        }
    }
}
