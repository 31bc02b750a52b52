/*
 * Draws the review-note home screen. A stateful entry collects the view model's flows and passes
 * them, along with its methods, to a stateless screen. That screen shows an empty view, an error
 * view, or a row holding a side menu and a page panel. The notes state picks the outer view, the
 * pages state picks what the panel shows, and the popup state picks which dialog opens over a
 * Success. The side menu reports the selected note name upward; the screen uses that name both to
 * load pages and to look up that note's filter set. A full-screen loading view and a toast effect
 * sit on top of all this.
 */
package com.tortario.qanda.reviewnote.home.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortario.qanda.design.OldQandaButton
import com.tortario.qanda.design.QandaLoadingView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModels
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.model.NoteUiModels
import com.tortario.qanda.reviewnote.common.model.ToastState
import com.tortario.qanda.reviewnote.common.model.UiState
import com.tortario.qanda.reviewnote.common.ui.popup.NoteCreationDialog
import com.tortario.qanda.reviewnote.common.ui.popup.NoteModificationDialog
import com.tortario.qanda.reviewnote.common.ui.popup.NotePageCreationDialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Stateful entry. It reads every value from the view model and only forwards callbacks, so all
 * state changes go through the view model.
 */
@Composable
fun ReviewNoteHomeScreen(
    viewModel: ReviewNoteHomeViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // nothing updates in the background.
    val reviewNoteListState by viewModel.notesState.collectAsStateWithLifecycle()
    val reviewNoteScreenState by viewModel.pagesState.collectAsStateWithLifecycle()
    val notePopupState by viewModel.popupState.collectAsStateWithLifecycle()
    // The toast events flow is collected with an explicit initial value, and Hide means no toast
    // shows before the first event.
    val toastState by viewModel.toastEvents.collectAsStateWithLifecycle(initialValue = ToastState.Hide)
    val isRefreshing by viewModel.loadingState.collectAsStateWithLifecycle()

    // Each callback is a view-model method reference. The stateless overload decides where each
    // one fires. For example, onItemChanged (createNote) runs on the creation dialog's confirm,
    // and onBackClick (loadNotes(true)) runs from the side menu's dismiss and the panel's refresh.
    ReviewNoteHomeScreen(
        notesState = reviewNoteListState,
        pagesState = reviewNoteScreenState,
        isRefreshing = isRefreshing,
        notePopupState = notePopupState,
        onPopupStateChange = viewModel::updatePopupState,
        toastState = toastState,
        filters = viewModel.getFilters(),
        onFilterSelected = viewModel::loadPages,
        onBackClick = { viewModel.loadNotes(true) },
        onItemChanged = viewModel::createNote,
        onItemClick = viewModel::updateFilters,
        onRetry = viewModel::deleteNote,
        onRefresh = viewModel::updateNote,
        onPageSelected = viewModel::selectPage,
        onAction = viewModel::movePages,
        onDeletePages = viewModel::deletePages,
        selectedItemProvider = viewModel::getAllNotes,
        onReload = { viewModel.loadNotes(false) },
        isItemEnabled = viewModel::checkPageMovable,
    )
}

/**
 * Stateless screen. Every default is a no-op or an empty collection, so it can be composed without
 * a view model.
 */
@Composable
fun ReviewNoteHomeScreen(
    notesState: UiState<NoteUiModels>,
    pagesState: UiState<NotePageUiModels>,
    isRefreshing: Boolean,
    notePopupState: NoteHomePopupState,
    onPopupStateChange: (NoteHomePopupState) -> Unit = {},
    toastState: ToastState = ToastState.Hide,
    filters: ImmutableMap<String, ImmutableSet<NoteFilter>> = persistentMapOf(),
    onFilterSelected: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
    onItemChanged: (String, Int) -> Unit = { _, _ -> },
    onItemClick: (String, ImmutableSet<NoteFilter>) -> Unit = { _, _ -> },
    onRetry: () -> Unit = {},
    onRefresh: (String, Int) -> Unit = { _, _ -> },
    onPageSelected: (Int) -> Unit = {},
    onAction: (String, ImmutableList<String>) -> Unit = { _, _ -> },
    onDeletePages: (ImmutableList<String>) -> Unit = {},
    selectedItemProvider: () -> ImmutableList<NoteUiModel> = { persistentListOf() },
    onReload: () -> Unit = {},
    isItemEnabled: (String, Int) -> Boolean = { _, _ -> false },
) {
    // The context is read here, during composition, because the toast effect below runs in a
    // coroutine where the composition local cannot be read.
    val context = LocalContext.current

    // With zero contentWindowInsets and no bars, innerPadding holds no system-bar space, so only
    // the bottom dimension padding offsets the content.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(2131165301)),
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // Loading falls to else and draws nothing here. The overlay further down covers that
            // case.
            when (notesState) {
                is UiState.Success -> {
                    // The notes shown so far (ten more with each "more"), as the side menu takes them.
                    val allNotes = notesState.value.notes
                    // With no notes, the side menu and panel are skipped, and Empty's button asks
                    // for the NoteCreate popup.
                    if (allNotes.isEmpty()) {
                        Empty(onTaskLaunchClick = { onPopupStateChange(NoteHomePopupState.NoteCreate) })
                    } else {
                        // This starts as an empty string, so the filter lookup below finds nothing
                        // and yields an empty set until SideMenu's effect reports a name. The
                        // value survives configuration changes.
                        var currentNoteName by rememberSaveable { mutableStateOf("") }
                        // Expansion is kept here rather than in SideMenu, because ContentPanel
                        // also needs it.
                        var isSideMenuExpanded by rememberSaveable { mutableStateOf(false) }
                        Row(modifier = Modifier.fillMaxSize()) {
                            // title receives the note list and notes receives hasMore. The query
                            // change both remembers the name for the filter lookup and loads that
                            // note's pages.
                            SideMenu(
                                title = allNotes,
                                query = notesState.value.selectedNoteName,
                                notes = notesState.value.hasMore,
                                expanded = isSideMenuExpanded,
                                onQueryChange = { name ->
                                    currentNoteName = name
                                    onFilterSelected(name)
                                },
                                onToggle = { isSideMenuExpanded = it },
                                onConfirm = { onPopupStateChange(NoteHomePopupState.NoteCreate) },
                                onDismiss = onBackClick,
                            )
                            // isSelectMode is always false from this screen. Filters are looked up
                            // by the name last reported by the side menu.
                            ContentPanel(
                                success = notesState,
                                state = pagesState,
                                // The page body narrows (two columns) while the side menu is open
                                // (ReviewNoteHomeScreenContentLambda).
                                isRefreshing = isSideMenuExpanded,
                                isSelectMode = false,
                                selectedFilters = filters[currentNoteName] ?: persistentSetOf(),
                                onFilterChange = onItemClick,
                                onMovePages = onAction,
                                onDeleteNote = onRetry,
                                onPageClick = onPageSelected,
                                onDeletePages = onDeletePages,
                                onRefresh = onBackClick,
                                onPopupStateChange = onPopupStateChange,
                                getAllNotes = selectedItemProvider,
                                onRetry = onReload,
                                checkPageMovable = isItemEnabled,
                            )
                        }
                    }
                }
                is UiState.Error -> ErrorView(onRetry = onReload)
                else -> Unit
            }
        }
    }

    // The popups the notes' Success state asks for (ReviewNoteHomeScreenContentLambda): note creation, page
    // creation and note modification; None asks for none.
    if (notesState is UiState.Success) {
        // Dialogs are shown only while notes are in Success. Every dismiss resets the popup to
        // None, which removes the dialog on the next composition.
        when (notePopupState) {
            is NoteHomePopupState.NoteCreate -> NoteCreationDialog(
                isVisible = isRefreshing,
                onConfirm = { title, color -> onItemChanged(title, color) },
                onDismiss = { onPopupStateChange(NoteHomePopupState.None) },
            )
            is NoteHomePopupState.NotePageCreate -> NotePageCreationDialog(
                isLoading = isRefreshing,
                onDismissRequest = { onPopupStateChange(NoteHomePopupState.None) },
            )
            is NoteHomePopupState.NoteModify -> NoteModificationDialog(
                noteName = notePopupState.noteName,
                colorArgb = notePopupState.noteColor,
                isVisible = isRefreshing,
                onConfirm = { title, color -> onRefresh(title, color) },
                onDismiss = { onPopupStateChange(NoteHomePopupState.None) },
            )
            else -> Unit
        }
    }

    // The overlay is drawn after the Scaffold, so it covers it. It shows while notes load, while a
    // notes Success has isComplete set to true, or while the loading flag is set.
    if (
        notesState is UiState.Loading ||
        (notesState as? UiState.Success<NoteUiModels>)?.isComplete == true ||
        isRefreshing
    ) {
        // Drawn last, so it sits above any dialog's host content as well as the Scaffold.
        QandaLoadingView(Modifier.fillMaxSize())
    }

    // Keyed on the toast value, so the effect restarts only when the collected value changes by
    // equals. A Hide in between lets an equal Show fire again.
    LaunchedEffect(toastState) {
        if (toastState is ToastState.Show) {
            Toast.makeText(context, (toastState as ToastState.Show).message, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Declared on RowScope so it can take weight in the home row.
 */
@Composable
fun RowScope.ContentPanel(
    success: UiState.Success<NoteUiModels>,
    state: UiState<NotePageUiModels>,
    isRefreshing: Boolean = false,
    isSelectMode: Boolean,
    selectedFilters: ImmutableSet<NoteFilter> = persistentSetOf(),
    onFilterChange: (String, ImmutableSet<NoteFilter>) -> Unit = { _, _ -> },
    onMovePages: (String, ImmutableList<String>) -> Unit = { _, _ -> },
    onDeleteNote: () -> Unit = {},
    onPageClick: (Int) -> Unit = {},
    onDeletePages: (ImmutableList<String>) -> Unit = {},
    onRefresh: () -> Unit = {},
    onPopupStateChange: (NoteHomePopupState) -> Unit = {},
    getAllNotes: () -> ImmutableList<NoteUiModel> = { persistentListOf() },
    onRetry: () -> Unit = {},
    checkPageMovable: (String, Int) -> Boolean = { _, _ -> false },
) {
    // weight(1f) gives the panel all the row width the side menu leaves free.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight(),
    ) {
        if (state is UiState.Success) {
            // Destructuring is positional, so note, pages and isOriginExist follow the model's
            // componentN order.
            val (note, pages, isOriginExist) = state.value
            // The arguments are positional, so their order must match HomeContentPanel's parameter
            // list. The trailing lambda asks for the NotePageCreate popup.
            HomeContentPanel(
                Modifier
                    .fillMaxSize()
                    .background(QandaTheme.colors.background),
                note,
                pages,
                isSelectMode,
                isOriginExist,
                isRefreshing,
                selectedFilters,
                onFilterChange,
                onDeleteNote,
                onPageClick,
                onMovePages,
                onDeletePages,
                getAllNotes,
                onPopupStateChange,
                { onPopupStateChange(NoteHomePopupState.NotePageCreate) },
                checkPageMovable,
            )
        } else if (state is UiState.Error) {
            // The retry goes to onRetry, which the screen wires to loadNotes(false).
            ErrorView(onRetry = { onRetry() })
        }

        // The panel overlay appears only while the notes Success has isComplete false. For
        // example, if notes are incomplete and pages are Loading, it shows. If notes are complete,
        // it never shows here, and the screen-level overlay covers the whole screen instead.
        if (!success.isComplete) {
            if (
                state is UiState.Loading ||
                (state as? UiState.Success<NotePageUiModels>)?.isComplete == true
            ) {
                QandaLoadingView(Modifier.fillMaxSize())
            }
        }

        // Fades the left edge of the panel into the side menu
        Spacer(
            modifier = Modifier
                .width(10.dp)
                .fillMaxHeight()
                .background(
                    Brush.horizontalGradient(listOf(QandaTheme.colors.surface, Color.Transparent)),
                ),
        )
    }
}

/**
 * Shown when the notes list is empty. The button is the only action.
 */
@Composable
fun Empty(
    onTaskLaunchClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(QandaTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The contentDescription is null, so accessibility services skip the image.
        Image(painter = painterResource(2131231634), contentDescription = null)

        Text(
            text = stringResource(2132019174),
            modifier = Modifier.padding(top = 20.dp),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.title2,
        )

        Text(
            text = stringResource(2132019173),
            modifier = Modifier.padding(top = 4.dp),
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body,
        )

        // The screen wires onTaskLaunchClick to open the NoteCreate popup.
        OldQandaButton(
            modifier = Modifier.padding(top = 20.dp),
            label = stringResource(R.string.review_note_empty_button_text),
            onClick = onTaskLaunchClick,
        )
    }
}

/**
 * Keeps its own highlighted name, separate from the query, and reports changes upward through
 * onQueryChange.
 */
@Composable
fun SideMenu(
    title: ImmutableList<NoteUiModel>,
    query: String,
    notes: Boolean,
    expanded: Boolean,
    onQueryChange: (String) -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The name is saveable, so after a configuration change the highlight survives and the effect
    // does not reselect the first note.
    var selectedName by rememberSaveable { mutableStateOf("") }

    // Keyed on the note list, so this reruns when the list changes. A non-empty query wins; with
    // none, the first note is chosen while nothing is selected yet (SideMenuSelectionEffect).
    LaunchedEffect(title) {
        if (title.isNotEmpty()) {
            // Example: with query "A", "A" is chosen. With no query and nothing selected, the
            // first note's name is chosen. With no query and "B" already selected, the result is
            // empty and nothing is reported.
            val nextSelected = query.ifEmpty { if (selectedName.isEmpty()) title.first().name else "" }
            if (nextSelected.isNotEmpty()) {
                selectedName = nextSelected
                onQueryChange(nextSelected)
            }
        }
    }

    // The arguments are positional, so this order must match HomeSideMenu's parameters. The
    // selection lambda filters out repeat taps before anything reaches the screen.
    HomeSideMenu(
        Modifier.fillMaxHeight(),
        title,
        notes,
        expanded,
        selectedName,
        { name: String ->
            // Updates the highlight before notifying, so the menu reflects the tap even if loading
            // is slow; a tap on the selected note changes nothing (SideMenuValueChangeHandler).
            if (selectedName != name) {
                selectedName = name
                onQueryChange(name)
            }
        },
        onToggle,
        onConfirm,
        onDismiss,
    )
}
