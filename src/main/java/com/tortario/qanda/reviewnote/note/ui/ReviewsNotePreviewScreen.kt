/*
 * Shows a note's pages as a preview in two tabs, one for all pages and one for filtered pages,
 * each a pager page holding a grid of page cards. ReviewsNotePreviewScreen reads both lists from
 * the view model, drives the tab row and the horizontal pager from one PagerState, and passes the
 * note's saved filter set down to Contents. Contents picks the empty view or the grid, and both
 * open HomeFilterDialog from their filter icon; a confirmed set is kept locally for the icon tint
 * and sent to the view model through updateFilters under noteName. Tapping a card reports its
 * zero-based page index through onPageClick.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortario.qanda.core.compose.clickableSingle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel
import com.tortario.qanda.reviewnote.common.ui.popup.HomeFilterDialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentSet
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Both callbacks default to no-ops, so the screen can be composed without navigation wired in.
 * Here the close icon in the top bar is the only caller of onBackClick.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ReviewsNotePreviewScreen(
    viewModel: ReviewNotePreviewViewModel = hiltViewModel(),
    onPageClick: (Int) -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The list order fixes the page order: index 0 is the total tab and index 1 the filter tab,
    // and the pager below branches on these same indices.
    val tabTitles = listOf(
        stringResource(R.string.title_total),
        stringResource(R.string.title_filter_number)
    )
    // pageCount is a lambda over tabTitles, so it yields 2. The tab row and the pager both read
    // this one state, so the highlighted tab and the shown page stay in step whether the user taps
    // or swipes.
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    val coroutineScope = rememberCoroutineScope()
    // Both lists are collected only while the lifecycle is at least started, and each new emission
    // recomposes the pages that read it.
    val allItems by viewModel.allItemsState.collectAsStateWithLifecycle()
    val filterItems by viewModel.filteredItemsState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .background(Color.White)
    ) {
        // The title slot holds an empty Text, so the bar shows only the close action at its end.
        CenterAlignedTopAppBar(
            modifier = Modifier
                .background(Color.White)
                .padding(bottom = 12.dp),
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White),
            actions = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_actionbar_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 40.dp)
                        .clickableSingle(onClick = { onBackClick() })
                )
            },
            title = {
                Text("")
            }
        )
        // currentPage is passed as the indicator index. It stays within 0..1 because the pager has
        // exactly two pages.
        PreviewTabRow(
            selectedIndex = pagerState.currentPage
        ) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = index == pagerState.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the composition-scoped
                            // coroutine scope, which is cancelled when the screen leaves
                            // composition.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        Text(
                            text = title,
                        )
                    },
                    selectedContentColor = QandaTheme.colors.textPrimary,
                    unselectedContentColor = QandaTheme.colors.textSecondary
                )
            }
        }
        // isSelectedPage is the index of the page being composed, not the page currently shown, so
        // both pages can be composed at once during a swipe. Page 0 gets all items with hasFilter
        // false, and page 1 gets the filtered items with hasFilter true. Both pages receive the
        // same filter set, looked up in getFilters() by noteName, with an empty set when there is
        // no entry.
        HorizontalPager(state = pagerState) { isSelectedPage ->
            Contents(
                title = if (isSelectedPage == 0) {
                    stringResource(R.string.title_item_total)
                } else {
                    stringResource(R.string.title_item_filter_number)
                },
                pages = if (isSelectedPage == 0) {
                    allItems
                } else {
                    filterItems
                },
                hasFilter = isSelectedPage == 1,
                onPageClick = onPageClick,
                filter = (viewModel.getFilters()[viewModel.noteName]
                    ?: persistentSetOf()).toPersistentSet(),
                onFilterChange = {
                    viewModel.updateFilters(viewModel.noteName, it)
                })
        }
    }
}

/**
 * Chooses between the empty state and the grid for one pager page, and owns the filter dialog.
 * Either branch sets filterDialogState to true from its filter icon, and the dialog stays composed
 * until onDismissRequest clears that flag.
 */
@Composable
internal fun Contents(
    title: String,
    pages: ImmutableList<NotePreviewPageModel>,
    hasFilter: Boolean,
    filter: PersistentSet<NoteFilter> = persistentSetOf(),
    onPageClick: (attemptId: Int) -> Unit = {},
    onFilterChange: (PersistentSet<NoteFilter>) -> Unit = {}

) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var filterDialogState by rememberSaveable { mutableStateOf(false) }
    // Holds the set confirmed in the dialog so the icon tint updates at once. remember has no key
    // here, so the filter argument is read only on the first composition of this page, and later
    // values of filter don't replace it.
    var actualFilter by remember { mutableStateOf(filter) }
    if (pages.isEmpty()) {
        EmptyContent(
            title = title,
            visible = actualFilter.isNotEmpty(),
            message = stringResource(id = if (hasFilter) R.string.filter_number_description else R.string.total_description),
            onClick = {
                filterDialogState = true
            }
        )
    } else {
        GridContent(
            title = title,
            visible = actualFilter.isNotEmpty(),
            pages = pages,
            hasFilter = hasFilter,
            onPageClick = onPageClick,
            onFilterChange = {
                filterDialogState = true
            }
        )
    }
    // On confirm, the local set is replaced first and then forwarded, so the tint and the view
    // model receive equal contents. For example, confirming an empty set turns the icon back to
    // textPrimary.
    if (filterDialogState) {
        HomeFilterDialog(
            filters = actualFilter,
            onConfirmed = {
                actualFilter = it.toPersistentSet()
                onFilterChange(actualFilter)
            },
            onDismissRequest = { filterDialogState = false }
        )
    }
}

/**
 * Empty state for a tab: the same header as GridContent plus an illustration and a message.
 * visible only drives the icon tint, which is highlight when a filter is set; the icon stays
 * clickable either way.
 */
@Composable
fun EmptyContent(
    title: String,
    visible: Boolean,
    message: String,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .background(QandaTheme.colors.background)
            .padding(horizontal = 40.dp)
    ) {
        // The Box stacks the header row and the full-size centred column, so the illustration and
        // message are centred in the whole area rather than in the space under the header.
        Box(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.headline
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_filter_on),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickableSingle(onClick = { onClick() }),
                    tint = if (visible) QandaTheme.colors.highlight else QandaTheme.colors.textPrimary
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.il_empty),
                    contentDescription = ""
                )
                Text(
                    text = message,
                    modifier = Modifier.padding(top = 20.dp),
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.body
                )
            }
        }
    }
}

/**
 * onFilterChange takes no argument. It only tells the caller to open the dialog, and the chosen
 * set comes back through Contents.
 */
@Composable
internal fun GridContent(
    title: String,
    pages: ImmutableList<NotePreviewPageModel>,
    hasFilter: Boolean,
    visible: Boolean,
    onPageClick: (attemptId: Int) -> Unit = {},
    onFilterChange: () -> Unit = {}

) {
    val config = LocalConfiguration.current
    // Landscape uses 4 columns and any other orientation 3. With 7 pages in portrait, the grid
    // shows the header row, then rows of 3, 3 and 1 cards.
    val spanCount = when (config.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> 4
        else -> 3
    }
    // The 40dp side padding matches EmptyContent, with 32dp between columns. Vertical gaps come
    // from each card's own 32dp bottom padding.
    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxSize()
            .background(QandaTheme.colors.background),
        columns = GridCells.Fixed(spanCount),
        contentPadding = PaddingValues(start = 40.dp, end = 40.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp)
    ) {
        // Header spans the whole row
        item(span = { GridItemSpan(maxLineSpan) }) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.headline
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_filter_on),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickableSingle(onClick = { onFilterChange() }),
                    tint = if (visible) QandaTheme.colors.highlight else QandaTheme.colors.textPrimary
                )
            }
        }
        // The callback gets the page's index in the note (its number less one), on either tab.
        itemsIndexed(pages) { _, item ->
            NotePageItem(
                model = item,
                onClick = {
                    onPageClick(item.pageNumber - 1)
                },
                selected = hasFilter,
            )
        }
    }
}

/**
 * Draws one card: a rounded, bordered thumbnail of the page's images with the page number under
 * it. The border colour follows model.isSelected, while selected (hasFilter from the grid) only
 * decides whether the extra caption after the number is shown.
 */
@Composable
internal fun NotePageItem(
    model: NotePreviewPageModel,
    selected: Boolean,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp)
            .clickableSingle(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            // aspectRatio(0.83f) sets width over height, so a card 100dp wide is about 120dp tall.
            // clip comes before border and background, so the background fill is rounded too.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.83f)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 1.dp,
                        color = if (model.isSelected) QandaTheme.colors.highlight else QandaTheme.colors.outline,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(QandaTheme.colors.surface)
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            ) {
                // The card height is fixed by the aspect ratio, so contents longer than the card
                // scroll inside it instead of stretching it.
                // The page's problem images, one under another.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Coil loads each uri asynchronously; with no uris the card shows only its
                    // surface.
                    items(model.imageUris) { uri ->
                        AsyncImage(model = uri, contentDescription = null, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows pageNumber as given, unlike the click callback, which reports it less one.
                Text(
                    text = model.pageNumber.toString(),
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.caption1
                )
                if (selected) {
                    Text(
                        text = stringResource(R.string.filter_memo_more),
                        color = QandaTheme.colors.highlight,
                        style = QandaTheme.typography.caption1Strong
                    )
                }
            }
        }
    }
}

/**
 * Tab row with a custom indicator and no divider. selectedIndex must be a valid index into the
 * tabs supplied, since the indicator looks it up in tabPositions.
 */
@Composable
internal fun PreviewTabRow(
    selectedIndex: Int,
    tabs: @Composable () -> Unit,
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        containerColor = QandaTheme.colors.surface,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
            )
        },
        divider = {}
    ) {
        tabs()
    }
}
