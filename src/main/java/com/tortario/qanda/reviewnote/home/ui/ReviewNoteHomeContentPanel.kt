/*
 * Draws a review note's home screen: a header, a fixed-column grid of page cards or an empty-state
 * message, an add button, and the popups and dialogs for filtering, selecting, moving and deleting
 * pages and deleting the note. HomeContentPanel owns all the local UI state and passes plain
 * values and lambdas down to DefaultHeader, SelectionHeader, CardItem, BottomBar and
 * MorePopupContent, which hold no state of their own. Page selection is kept as a set of page
 * names, and move or delete requests are copied from that set into dialog state before the dialog
 * opens. Changes to notes and pages are only reported through the callbacks; the caller then
 * supplies new note and pages values.
 */
package com.tortario.qanda.reviewnote.home.ui

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import coil.compose.AsyncImage
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.clickableSingle
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.design.CheckboxDefaults
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaCheckbox
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NoteHomePopupState
import com.tortario.qanda.reviewnote.common.model.NotePageUiModel
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import com.tortario.qanda.reviewnote.common.ui.popup.NoteMoveDialogScreen
import com.tortario.qanda.reviewnote.common.ui.popup.HomeFilterDialog
import com.tortario.qanda.reviewnote.common.ui.popup.SimplePopup
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import java.time.format.DateTimeFormatter

/**
 * Stateful screen body. Selection mode and the selected page names decide which header is drawn,
 * whether the add button shows and whether the bottom bar slides in. canMovePages is checked
 * twice: once with the current note id before the move dialog opens, and once with the chosen
 * target note id before onPagesMove runs. onFilterApply and onPagesMove both receive note.name,
 * copied into currentNoteId or the move dialog state, as the note identifier. When the shown
 * note's name changes, any selection is cleared.
 */
@Composable
fun HomeContentPanel(
    modifier: Modifier = Modifier,
    note: NoteUiModel,
    pages: ImmutableList<NotePageUiModel>,
    isTablet: Boolean,
    isFilterEnabled: Boolean = true,
    isSmallScreen: Boolean = false,
    filters: ImmutableSet<NoteFilter> = persistentSetOf(),
    onFilterApply: (String, ImmutableSet<NoteFilter>) -> Unit = { _, _ -> },
    onNoteDelete: () -> Unit = {},
    onPageClick: (Int) -> Unit = {},
    onPagesMove: (String, ImmutableList<String>) -> Unit = { _, _ -> },
    onPagesDelete: (ImmutableList<String>) -> Unit = {},
    noteListProvider: () -> ImmutableList<NoteUiModel> = { persistentListOf() },
    onPopupClick: (NoteHomePopupState) -> Unit = {},
    onAddClick: () -> Unit = {},
    canMovePages: (String, Int) -> Boolean = { _, _ -> true }
) {
    // Plain remember, not saved: after the state is recreated it starts again from note.name, so the
    // check below does not clear the restored selection.
    var currentNoteId by remember {
        mutableStateOf(note.name)
    }
    // Saved across recreation, together with selectedPages, so selection mode and the chosen pages
    // come back after a configuration change.
    var isSelectable by rememberSaveable {
        mutableStateOf(false)
    }
    // Holds page names, not indexes or models, so a selection still matches the right cards when
    // the list is reordered. Page names must be unique, because they are also the grid keys.
    var selectedPages by rememberSaveable {
        mutableStateOf(emptySet<String>())
    }
    var filterDialogState by rememberSaveable {
        mutableStateOf(false)
    }
    // Pixel offset for the more popup. It is written by the header's onGloballyPositioned callback
    // and read by SimplePopup.
    var popupOffset by remember {
        mutableStateOf(IntOffset.Zero)
    }
    var isMorePopupVisible by remember {
        mutableStateOf(false)
    }
    var noteDeleteDialogState by rememberSaveable {
        mutableStateOf(false)
    }
    // Non-null only while the delete-pages dialog is open. It holds a copy of the selected names
    // taken when the bar was tapped. Plain remember, so the dialog does not return after
    // recreation.
    var pagesDeleteDialogState by remember {
        mutableStateOf<ImmutableList<String>?>(null)
    }
    // Non-null only while the move dialog is open. It pairs the source note name with a copy of
    // the selected page names, so changes to the selection after opening do not change what gets
    // moved.
    var moveDialogState by remember {
        mutableStateOf<Pair<String, ImmutableList<String>>?>(null)
    }
    val density = LocalDensity.current

    // Leaving the selection when another note is shown
    LaunchedEffect(note.name) {
        // The first run of the effect finds currentNoteId equal to note.name and does nothing.
        // Only a later change of name drops selection mode and the selected pages.
        if (currentNoteId != note.name) {
            isSelectable = false
            selectedPages = emptySet()
            currentNoteId = note.name
        }
    }

    Box(modifier = modifier) {
        Column {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .heightIn(min = 52.dp)
                    .onGloballyPositioned {
                        // The more popup opens just below the header
                        with(density) {
                            // x moves the popup 16dp to the left, and y places it 8dp below the
                            // measured header. The measured size includes the inner 12dp vertical
                            // padding but not the outer 12dp top padding. For example, at density
                            // 2 with a 52dp header, the offset is (-32, 104 + 16) = (-32, 120) px.
                            popupOffset = Offset(-16.dp.toPx(), it.size.height + 8.dp.toPx()).round()
                        }
                    }
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // The normal header is shown outside selection mode and the selection header
                // inside it. Both are drawn in the same 52dp-minimum box, so the grid does not
                // jump when the mode changes.
                if (!isSelectable) {
                    DefaultHeader(
                        note = note,
                        isFilterEnabled = isFilterEnabled,
                        isFilterApplied = filters.isNotEmpty(),
                        hasPages = pages.isNotEmpty(),
                        onSelect = {
                            isSelectable = !isSelectable
                            if (!isSelectable) {
                                selectedPages = emptySet()
                            }
                        },
                        onFilter = { filterDialogState = true },
                        onMore = { isMorePopupVisible = true }
                    )
                } else {
                    // All-selected is a count comparison against pages.size. With 5 pages and 5
                    // names selected, tapping clears the set; with 3 of 5 selected, tapping
                    // selects every page name.
                    SelectionHeader(
                        count = selectedPages.size,
                        isAllSelected = pages.size == selectedPages.size,
                        onSelectAll = {
                            selectedPages = if (pages.size == selectedPages.size) {
                                emptySet()
                            } else {
                                pages.map { it.name }.toSet()
                            }
                        },
                        onCancel = {
                            isSelectable = false
                            selectedPages = emptySet()
                        }
                    )
                }
            }
            // Landscape always uses 4 columns, whatever isSmallScreen says. In portrait, small
            // screens get 2 columns and all others get 3.
            val columnCount = when {
                LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE -> 4
                isSmallScreen -> 2
                else -> 3
            }
            if (pages.isNotEmpty()) {
                // The grid is drawn only when there are pages. Vertical gaps come from each card's
                // 30dp bottom padding, not from a vertical arrangement.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The page-count caption spans the whole row (maxLineSpan). Its own
                    // contentType keeps its composition from being reused for cards.
                    item(
                        span = { GridItemSpan(maxLineSpan) },
                        contentType = ContentItemType.HEADER
                    ) {
                        Text(
                            text = stringResource(id = R.string.review_note_home_page_count, pages.size),
                            color = QandaTheme.colors.textTertiary,
                            style = QandaTheme.typography.caption1
                        )
                    }
                    // Keys are page names, so each card keeps its identity and scroll position
                    // when the list changes. Duplicate names would make the lazy grid fail.
                    items(
                        items = pages,
                        key = { it.name },
                        contentType = { ContentItemType.ITEM }
                    ) { page ->
                        CardItem(
                            page = page,
                            isSelectionMode = isSelectable,
                            isSelected = page.name in selectedPages,
                            onClick = {
                                if (isSelectable) {
                                    // In selection mode a tap toggles the page name in or out of
                                    // the set. This is done by building a new immutable set, so
                                    // the state change is seen and the screen recomposes.
                                    selectedPages = if (it.name in selectedPages) {
                                        selectedPages - it.name
                                    } else {
                                        selectedPages + it.name
                                    }
                                } else {
                                    // Outside selection mode the caller gets the page's position
                                    // in the current pages list, not its name.
                                    onPageClick(pages.indexOf(it))
                                }
                            }
                        )
                    }
                }
            } else {
                // Shown when the note has no pages. In this state DefaultHeader's select action is
                // disabled, because hasPages is false.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.empty_view_friends),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(top = 20.dp),
                        text = stringResource(id = R.string.review_note_home_empty_header),
                        color = QandaTheme.colors.textPrimary,
                        style = QandaTheme.typography.title2
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(id = R.string.review_note_home_empty_content),
                        color = QandaTheme.colors.textTertiary,
                        style = QandaTheme.typography.subheadline
                    )
                }
            }
        }
        // The add button shows only outside selection mode. In selection mode the bottom bar takes
        // the bottom edge instead.
        if (!isSelectable) {
            FloatingActionButton(
                onClick = onAddClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 24.dp, bottom = 32.dp)
                    .size(48.dp),
                shape = RoundedCornerShape(50),
                containerColor = QandaTheme.colors.primary
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_share_2), contentDescription = null)
            }
        }
        // The filter dialog starts from the filters currently applied. An applied result is sent
        // with currentNoteId, and only the dismiss callback resets filterDialogState.
        if (filterDialogState) {
            HomeFilterDialog(
                filters,
                { onFilterApply(currentNoteId, it) },
                { filterDialogState = false }
            )
        }
        // Shown only when at least one page is selected, so selection mode with nothing selected
        // has no bar. The slide lambdas pass the full bar height, so the bar moves in and out
        // entirely from below the screen edge.
        AnimatedVisibility(
            visible = selectedPages.isNotEmpty(),
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it } + fadeIn(),
            exit = slideOutVertically { it } + fadeOut()
        ) {
            // A move is attempted only when canMovePages accepts the current note and the selected
            // count. If it refuses, no dialog opens and the selection stays as it is.
            BottomBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(QandaTheme.colors.surface),
                onClick = {
                    if (canMovePages(currentNoteId, selectedPages.size)) {
                        moveDialogState = note.name to selectedPages.toImmutableList()
                    }
                },
                onAction = {
                    pagesDeleteDialogState = selectedPages.toImmutableList()
                }
            )
        }
        // Always composed. The visible flag, the TopEnd alignment and the offset measured from the
        // header decide whether and where the popup appears. Dismissing it only hides it.
        SimplePopup(
            isMorePopupVisible,
            Alignment.TopEnd,
            popupOffset,
            { isMorePopupVisible = false }
        ) {
            // Both actions hide the popup before anything else is shown. Manage reports the note's
            // title and cover color through onPopupClick; delete opens the confirmation dialog
            // owned by this screen.
            MorePopupContent(
                onManageClick = {
                    onPopupClick(NoteHomePopupState.NoteModify(note.title, note.coverColor))
                    isMorePopupVisible = false
                },
                onDeleteClick = {
                    noteDeleteDialogState = true
                    isMorePopupVisible = false
                }
            )
        }
        // The note-delete confirmation is rememberSaveable, so it survives recreation. On confirm,
        // onNoteDelete runs first and then the dialog closes.
        if (noteDeleteDialogState) {
            QandaAlertDialog(
                title = stringResource(id = R.string.review_note_home_delete_note_title),
                text = stringResource(id = R.string.review_note_home_delete_note_message),
                confirmLabel = stringResource(id = R.string.review_note_home_delete_note),
                dismissLabel = stringResource(id = R.string.cancel),
                onConfirmed = {
                    onNoteDelete()
                    noteDeleteDialogState = false
                },
                onDismissRequest = { noteDeleteDialogState = false }
            )
        }
        // Confirming deletes the page names copied when the dialog opened, then leaves selection
        // mode. Dismissing keeps the selection, so the user can try another action.
        pagesDeleteDialogState?.let { pageIds ->
            QandaAlertDialog(
                title = stringResource(id = R.string.review_note_home_delete_pages_title),
                text = stringResource(id = R.string.review_note_home_delete_pages_message),
                confirmLabel = stringResource(id = R.string.review_note_home_delete_note),
                dismissLabel = stringResource(id = R.string.cancel),
                onConfirmed = {
                    onPagesDelete(pageIds)
                    pagesDeleteDialogState = null
                    isSelectable = false
                    selectedPages = emptySet()
                },
                onDismissRequest = { pagesDeleteDialogState = null }
            )
        }
        // The copied source note and page names are destructured here. isLoading is always false,
        // and the note list is fetched lazily through noteListProvider.
        moveDialogState?.let { (noteId, pageIds) ->
            NoteMoveDialogScreen(
                currentNoteId = noteId,
                isLoading = false,
                onAllNotesRequest = noteListProvider,
                onMoveComplete = {
                    if (canMovePages(it, pageIds.size)) {
                        onPagesMove(it, pageIds)
                        moveDialogState = null
                        isSelectable = false
                        selectedPages = emptySet()
                    }
                },
                onDismiss = { moveDialogState = null }
            )
        }
    }
}

/**
 * Header used in selection mode. It has no state; the count and all-selected flag come from
 * HomeContentPanel.
 */
@Composable
fun SelectionHeader(
    count: Int,
    isAllSelected: Boolean,
    onSelectAll: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With zero pages selected it shows a prompt; otherwise the count, passed as a String,
        // fills the formatted selected-count message.
        Text(
            text = if (count == 0) stringResource(id = R.string.review_note_home_select_pages) else stringResource(
                R.string.review_note_selected_count,
                count.toString()
            ),
            modifier = Modifier.weight(1f),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.body
        )
        // The label switches between select-all and deselect-all. Both taps call the same
        // onSelectAll, which decides the action from the current counts.
        Text(
            text = stringResource(
                id = if (!isAllSelected) R.string.review_note_home_select_all else R.string.review_note_home_deselect_all
            ),
            modifier = Modifier.clickableSingle(onClick = { onSelectAll() }),
            color = QandaTheme.colors.primary,
            style = QandaTheme.typography.body
        )
        Text(
            text = stringResource(id = R.string.close),
            modifier = Modifier
                .padding(start = 32.dp)
                .clickableSingle(onClick = { onCancel() }),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.body
        )
    }
}

/**
 * Header used outside selection mode. It shows the note's colored folder icon and title, then the
 * filter, more and select actions.
 */
@Composable
fun DefaultHeader(
    note: NoteUiModel,
    isFilterEnabled: Boolean,
    isFilterApplied: Boolean,
    hasPages: Boolean,
    onSelect: () -> Unit = {},
    onFilter: () -> Unit = {},
    onMore: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // coverColor is used directly as a packed ARGB value for the Color constructor.
        Icon(
            painter = painterResource(id = R.drawable.ic_note_folder),
            contentDescription = null,
            tint = Color(note.coverColor)
        )
        // weight(1f) lets the title take the space left after the fixed-size actions, and one line
        // with an ellipsis keeps long titles from pushing the actions off screen.
        Text(
            text = note.title,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            color = QandaTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = QandaTheme.typography.headline
        )
        // When filtering is disabled the icon ignores taps and is drawn in the disabled color,
        // even if filters are applied. Otherwise the primary color shows that at least one filter
        // is active.
        Icon(
            painter = painterResource(id = R.drawable.ic_filter_stroke),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .clickableSingle(enabled = isFilterEnabled, onClick = { onFilter() }),
            tint = when {
                !isFilterEnabled -> QandaTheme.colors.textDisabled
                isFilterApplied -> QandaTheme.colors.primary
                else -> QandaTheme.colors.textPrimary
            }
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_more_li),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .clickableSingle(onClick = { onMore() }),
            tint = QandaTheme.colors.textPrimary
        )
        // Selection can only be entered when the note has pages. The color follows the same
        // hasPages flag, so the label looks disabled whenever it cannot be tapped.
        Text(
            text = stringResource(id = R.string.review_note_home_select),
            modifier = Modifier
                .padding(start = 16.dp)
                .clickableSingle(enabled = hasPages, onClick = { onSelect() }),
            color = if (hasPages) QandaTheme.colors.textPrimary else QandaTheme.colors.textDisabled,
            style = QandaTheme.typography.footnoteStrong
        )
    }
}

/**
 * Two-action bar for the current selection: move (onClick) and delete (onAction).
 * navigationBarsPadding keeps both actions above the system navigation bar.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onAction: () -> Unit
) {
    // The 56dp spacing with centered arrangement keeps the two actions a fixed distance apart,
    // centered as a pair, at any width.
    Row(
        modifier = modifier
            .padding(vertical = 12.dp)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(56.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .clickableSingle(onClick = { onClick() })
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_f_folder),
                contentDescription = null,
                tint = QandaTheme.colors.textSecondary
            )
            Text(
                text = stringResource(id = R.string.review_note_home_move_note),
                modifier = Modifier.padding(top = 1.5.dp),
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.caption1
            )
        }
        Column(
            modifier = Modifier
                .clickableSingle(onClick = { onAction() })
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_f_x),
                contentDescription = null,
                tint = QandaTheme.colors.error
            )
            Text(
                text = stringResource(id = R.string.review_note_home_delete_note),
                modifier = Modifier.padding(top = 1.5.dp),
                color = QandaTheme.colors.error,
                style = QandaTheme.typography.caption1
            )
        }
    }
}

/**
 * Draws one page card. The whole card area is covered by a transparent click target, so in both
 * modes taps reach onClick with this page. The card only shows the selection state; it does not
 * change it.
 */
@Composable
fun CardItem(
    page: NotePageUiModel,
    isSelectionMode: Boolean,
    isSelected: Boolean,
    onClick: (NotePageUiModel) -> Unit = {}
) {
    // The pattern comes from a localized string, so the month/day order follows the app's
    // language. The formatter is rebuilt on each composition of the card.
    val cardDateFormatter = DateTimeFormatter.ofPattern(stringResource(id = R.string.month_date_format))
    // IntrinsicSize.Max gives the box the height of the column, so the overlay box below fills
    // exactly the card's content. The 30dp bottom padding is outside that area and does not react
    // to taps.
    Box(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(bottom = 30.dp)
    ) {
        Column {
            // The 0.83 aspect ratio fixes the thumbnail's height from the column width. Images
            // that do not fit are cut off by the clip.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.83f)
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp, QandaTheme.colors.outline, RoundedCornerShape(8.dp))
                    .background(QandaTheme.colors.surface)
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            ) {
                // Scrolling is turned off, so the thumbnail always shows the first problem images
                // from the top and taps pass through to the overlay.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    userScrollEnabled = false
                ) {
                    items(page.problemImageUris) { image ->
                        AsyncImage(
                            model = image,
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // The checkbox has a null change callback, so it only shows the state. Toggling
                // happens through the overlay's onClick in HomeContentPanel. Its padding adds to
                // the box's 12dp padding, placing it 24dp from the card's top-left corner.
                if (isSelectionMode) {
                    QandaCheckbox(
                        Modifier.padding(start = 12.dp, top = 12.dp),
                        isSelected,
                        null,
                        colors = CheckboxDefaults.defaultColors(uncheckedBoxColor = QandaTheme.colors.surface)
                    )
                }
            }
            CorrectBadge(modifier = Modifier.padding(top = 8.dp), isCorrect = page.isCorrect)
            Row(modifier = Modifier.padding(top = 8.dp)) {
                // The title is prefixed with the page index. For index 3 and a blank title this
                // gives "3. " followed by the untitled label in the tertiary color.
                Text(
                    text = buildAnnotatedString {
                        append("${page.index}. ")
                        if (page.title.isNotBlank()) {
                            append(page.title)
                        } else {
                            withStyle(SpanStyle(color = QandaTheme.colors.textTertiary)) {
                                append(stringResource(id = R.string.review_note_home_untitled))
                            }
                        }
                    },
                    modifier = Modifier.weight(1f, fill = false),
                    color = QandaTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = QandaTheme.typography.subheadline
                )
                if (page.isNew) {
                    RedDotIndicator(modifier = Modifier.padding(start = 4.dp))
                }
            }
            Text(
                text = cardDateFormatter.formatDateTime(page.date),
                modifier = Modifier.padding(top = 4.dp),
                color = QandaTheme.colors.textTertiary,
                style = QandaTheme.typography.caption1
            )
        }
        // Drawn last, so it lies on top of the thumbnail, badge and texts. Only its top corners
        // are rounded, to match the thumbnail's shape.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .clickableSingle(onClick = { onClick(page) })
        )
    }
}

/**
 * Label for whether the page was answered correctly. Only the text and its color change; both
 * cases use the same subtle background.
 */
@Composable
fun CorrectBadge(
    modifier: Modifier = Modifier,
    isCorrect: Boolean
) {
    // The Triple is destructured into text, text color and background, so the single Text below
    // serves both cases.
    val (text, textColor, backgroundColor) = if (isCorrect) {
        Triple(
            stringResource(id = R.string.review_note_home_correct),
            QandaTheme.colors.success,
            QandaTheme.colors.surfaceSubtle
        )
    } else {
        Triple(
            stringResource(id = R.string.review_note_home_wrong),
            QandaTheme.colors.error,
            QandaTheme.colors.surfaceSubtle
        )
    }
    // heightIn with a 24dp minimum gives the badge a fixed lower height, and the background is
    // drawn before the padding so the rounded box includes it.
    Text(
        modifier = modifier
            .heightIn(min = 24.dp)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        text = text,
        color = textColor,
        textAlign = TextAlign.Center,
        style = QandaTheme.typography.caption2Strong
    )
}

/**
 * Same round 48dp primary button and icon as the add button in HomeContentPanel, but with an empty
 * click handler and no placement.
 */
@Composable
fun FloatingButton() {
    FloatingActionButton(
        onClick = { },
        modifier = Modifier.size(48.dp),
        shape = RoundedCornerShape(50),
        containerColor = QandaTheme.colors.primary
    ) {
        Icon(painter = painterResource(id = R.drawable.ic_share_2), contentDescription = null)
    }
}

/**
 * Content of the more popup: a centered title, a divider, then a manage row and a delete row. Each
 * row reports a tap through its callback; hiding the popup is left to the caller.
 */
@Composable
fun MorePopupContent(onManageClick: () -> Unit = {}, onDeleteClick: () -> Unit = {}) {
    // The fixed 266dp width keeps the popup's size independent of the screen. Its surface
    // background covers whatever lies under the popup.
    Column(
        modifier = Modifier
            .width(266.dp)
            .background(QandaTheme.colors.surface)
    ) {
        Text(
            text = stringResource(R.string.review_note_more),
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = QandaTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = QandaTheme.typography.title2
        )
        Spacer(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(QandaTheme.colors.divider)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The click modifier is applied before the 9dp vertical padding, so the padding is
            // part of the tappable area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableSingle(onClick = { onManageClick() })
                    .padding(vertical = 9.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_f_folder_gearwheel),
                    contentDescription = null,
                    tint = QandaTheme.colors.textPrimary
                )
                Text(
                    text = stringResource(R.string.review_note_home_folder_manage),
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                    color = QandaTheme.colors.onSurface,
                    style = QandaTheme.typography.body
                )
            }
            // The divider between the two actions uses the outline color, while the one under the
            // title uses the divider color.
            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(QandaTheme.colors.outline)
            )
            // The delete row uses the error color and the same delete label as the bottom bar. The
            // caller decides what the tap does; in HomeContentPanel it opens the note-delete
            // dialog.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableSingle(onClick = { onDeleteClick() })
                    .padding(vertical = 9.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_f_x),
                    contentDescription = null,
                    tint = QandaTheme.colors.error
                )
                Text(
                    text = stringResource(R.string.review_note_home_delete_note),
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .weight(1f),
                    color = QandaTheme.colors.error,
                    style = QandaTheme.typography.body
                )
            }
        }
    }
}
