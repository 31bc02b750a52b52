/*
 * Draws a vertical menu of notes that animates between a narrow icon column and a wider list with
 * titles. One transition on isExpanded drives both the list width and a 0 to 1 value that the note
 * and add rows use as their label alpha, so the two move together. The list has a toggle row, one
 * row per note, an optional more row and an add row. All state stays with the caller, which gets
 * selections, expand requests, creation and more clicks through the callbacks.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.clickableSingle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import kotlinx.collections.immutable.ImmutableList

/**
 * The home's note list, put together from its decompiled pieces (HomeSideMenu1..4, -Items1..3,
 * -Item5..7, -ItemType, -More, -NoteName, -Select, -AnimateDp1/2, -AnimateFloat1): one row per
 * note keyed by its name (ITEM), then the more row (MORE) while more notes can be shown, then the
 * creation row (CREATION). The width and the labels' alpha follow isExpanded with a spring.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeSideMenu(
    modifier: Modifier = Modifier,
    notes: ImmutableList<NoteUiModel>,
    hasMore: Boolean,
    isExpanded: Boolean,
    selectedName: String,
    onSelect: (String) -> Unit = {},
    onExpandedChange: (Boolean) -> Unit = {},
    onCreate: () -> Unit = {},
    onMore: () -> Unit = {},
) {
    // Both animated values come from this one transition, so if isExpanded flips mid-animation
    // they retarget together from where they are.
    val transition = updateTransition(isExpanded, label = "HomeSideMenu")
    // The width runs between 56 and 220 dp. The Dp visibility threshold decides when the spring
    // counts as settled.
    val menuWidth by transition.animateDp(
        transitionSpec = { spring(visibilityThreshold = Dp.VisibilityThreshold) },
        label = "width",
    ) { if (it) SideMenuExpandedWidth else SideMenuCollapsedWidth }
    // The value is 0 when collapsed and 1 when expanded. It is read as .value inside the row
    // content below.
    val labelAlpha = transition.animateFloat(transitionSpec = { spring() }, label = "alpha") { if (it) 1f else 0f }

    // The animated width is added after the caller's modifier, and every row fills that width.
    LazyColumn(
        modifier = modifier
            .width(menuWidth)
            .background(QandaTheme.colors.surface),
    ) {
        // The toggle row at the top flips isExpanded through onExpandedChange. It shares the MORE
        // content type with the more row below.
        item(contentType = SideMenuItemType.MORE) {
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .padding(horizontal = sideMenuHorizontalPadding)
                    .clickableSingle(onClick = { onExpandedChange(!isExpanded) }),
                contentAlignment = Alignment.CenterStart,
            ) {
                Icon(painter = painterResource(R.drawable.ic_note_menu), contentDescription = null, tint = QandaTheme.colors.icon)
            }
        }
        // Keys are note names, and LazyColumn rejects repeated keys, so names must be unique
        // within notes. The key also keeps each row's state and placement animation with its note
        // when the list changes.
        items(
            items = notes,
            key = NoteUiModel::name,
            contentType = { SideMenuItemType.ITEM },
        ) { note ->
            NoteItem(
                modifier = Modifier.animateItem(),
                note = note,
                selected = selectedName == note.name,
                width = labelAlpha.value,
                onClick = remember(onSelect, note) { HomeSideMenuSelect(onSelect, note) },
            )
        }
        // The more row appears only while hasMore is true, and its label shows only when the menu
        // is expanded.
        if (hasMore) {
            item(contentType = SideMenuItemType.MORE) {
                MoreItem(enabled = isExpanded, onClick = onMore)
            }
        }
        // The add row always comes last, after the notes and any more row.
        item(contentType = SideMenuItemType.CREATION) {
            AddItem(size = labelAlpha.value, onClick = onCreate)
        }
    }
}

/** One note row: the note icon in the note's colour and, as the menu opens, its title. */
@Composable
fun NoteItem(
    modifier: Modifier = Modifier,
    note: NoteUiModel,
    selected: Boolean,
    width: Float,
    onClick: () -> Unit = {},
) {
    // A selected row gets the subtle surface and primary text colour; other rows stay transparent
    // with secondary text. Padding comes after the click modifier, so the whole row takes clicks.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(if (selected) QandaTheme.colors.surfaceSubtle else Color.Transparent)
            .clickableSingle(onClick = onClick)
            .padding(horizontal = sideMenuHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_note_folder), contentDescription = null, tint = Color(note.coverColor))
        // width is used as the label's alpha. At 0 the title is invisible but still laid out, and
        // a single line with an ellipsis keeps it from wrapping as the row narrows.
        Text(
            text = note.title,
            modifier = Modifier
                .padding(start = 12.dp)
                .alpha(width),
            color = if (selected) QandaTheme.colors.textPrimary else QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** The row that shows more notes. */
@Composable
fun MoreItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickableSingle(onClick = onClick)
            .padding(horizontal = sideMenuHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_more_li), contentDescription = null, tint = QandaTheme.colors.icon)
        // This label is added or removed at once with enabled, rather than faded like the other
        // labels.
        if (enabled) {
            Text(
                text = stringResource(R.string.review_note_more),
                modifier = Modifier.padding(start = 12.dp),
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.body,
            )
        }
    }
}

/** The row that opens the note creation popup. */
@Composable
fun AddItem(
    size: Float,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickableSingle(onClick = onClick)
            .padding(horizontal = sideMenuHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_note_add), contentDescription = null, tint = QandaTheme.colors.icon)
        // size is the label's alpha and comes from the same transition as the note titles, so they
        // fade together.
        Text(
            text = stringResource(R.string.review_note_add_note),
            modifier = Modifier
                .padding(start = 12.dp)
                .alpha(size),
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body,
        )
    }
}

/**
 * internal, so it is visible across the module. At the collapsed 56 dp, 16 dp on each side leaves
 * 24 dp for a row's icon; at the expanded 220 dp it leaves 188 dp for the icon, the 12 dp gap and
 * the label.
 */
internal val sideMenuHorizontalPadding = 16.dp
private val SideMenuCollapsedWidth = 56.dp
private val SideMenuExpandedWidth = 220.dp
