/*
 * Shows a dialog of review-note filter checkboxes grouped by grading, subject and difficulty, and
 * reports the chosen set only when the apply button is pressed. HomeFilterDialog owns the editable
 * selection and passes it down to Content, which lays out one Section per category. Each Section
 * marks a checkbox as checked when its filter is in the shared selection, and sends toggles back
 * up through onFilterChecked. Cancelling or dismissing drops any edits, because the selection is
 * only reported from the apply button.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.common.noRippleClickable
import com.tortario.qanda.core.compose.thenIf
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaAlertDialogCancelButton
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaCheckboxWithLabel
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.R
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet

@Composable
fun HomeFilterDialog(
    filters: ImmutableSet<NoteFilter> = persistentSetOf(),
    onConfirmed: (ImmutableSet<NoteFilter>) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The selection is stored as keys from getKey inside rememberSaveable, so it survives
    // recreation. The initial value is computed once, so a later change to filters does not reset
    // edits already made in the open dialog.
    var selectedKeys by rememberSaveable {
        // Keys are turned back into filters with fromKey on every read. Any key it cannot map
        // returns null and is dropped by mapNotNull.
        mutableStateOf(filters.map { it.getKey() }.toSet())
    }

    // The subtitle link in Content is wired to clear the working selection to an empty set. That
    // clear is not reported until apply is pressed.
    QandaAlertDialog(
        title = {
            Text(text = stringResource(R.string.review_note_filter_title))
        },
        content = {
            Content(
                filters = selectedKeys.mapNotNull { key -> NoteFilter.fromKey(key) }.toImmutableSet(),
                onFilterChecked = { item, checked ->
                    selectedKeys = if (checked) {
                        // Set addition, so checking a filter that is already selected leaves the
                        // set unchanged.
                        selectedKeys + item.getKey()
                    } else {
                        // Removing a key that is not present is also a no-op, so repeated unchecks
                        // are harmless.
                        selectedKeys - item.getKey()
                    }
                },
                onDismissRequest = { selectedKeys = persistentSetOf() }
            )
        },
        confirmButton = {
            QandaAlertDialogOkButton(
                onClick = {
                    onConfirmed(selectedKeys.mapNotNull { key -> NoteFilter.fromKey(key) }.toImmutableSet())
                    onDismissRequest()
                },
                title = stringResource(R.string.dialog_apply),
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = onDismissRequest,
                title = stringResource(R.string.cancel),
            )
        },
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Lays out the three category sections in one lazy column. Every section receives the same full
 * selection; each checks only its own filters against it, so filters from other categories have no
 * effect there.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    filters: ImmutableSet<NoteFilter> = persistentSetOf(),
    onFilterChecked: (NoteFilter, Boolean) -> Unit = { _, _ -> },
    onDismissRequest: () -> Unit = {}
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Only this section passes a subtitle and onSubtitleClick, so only the grading section
        // shows the clickable link.
        item {
            Section(
                title = stringResource(R.string.review_note_type_result),
                subtitle = stringResource(R.string.review_note_view_all_results_with_checkbox),
                filters = NoteFilter.filtersByCategory(NoteFilter.Category.GRADING).toImmutableSet(),
                selectedFilters = filters,
                onSubtitleClick = onDismissRequest,
                onFilterChecked = onFilterChecked,
            )
        }

        // Each spacer is its own lazy item, giving a fixed 24dp gap between sections.
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            Section(
                title = stringResource(R.string.review_note_type_subject),
                filters = NoteFilter.filtersByCategory(NoteFilter.Category.SUBJECT).toImmutableSet(),
                selectedFilters = filters,
                onFilterChecked = onFilterChecked,
            )
        }

        item {
            Spacer(modifier = Modifier.height(24.dp))
        }

        item {
            Section(
                title = stringResource(R.string.review_note_type_difficulty),
                filters = NoteFilter.filtersByCategory(NoteFilter.Category.DIFFICULTY).toImmutableSet(),
                selectedFilters = filters,
                onFilterChecked = onFilterChecked,
            )
        }
    }
}

/**
 * Renders a title row and a two-column grid of checkboxes for the given filters. The checked state
 * comes from selectedFilters, and changes are passed to onFilterChecked for the caller to apply.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    filters: ImmutableSet<NoteFilter>,
    selectedFilters: ImmutableSet<NoteFilter>,
    onSubtitleClick: () -> Unit = {},
    onFilterChecked: (NoteFilter, Boolean) -> Unit = { _, _ -> },
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take all width left over by the optional subtitle, pushing
            // the subtitle to the end of the row.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.subheadline,
            )

            // The default subtitle is empty, which hides the link entirely; a blank string of
            // spaces is hidden too.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .noRippleClickable(onClick = onSubtitleClick),
                    color = QandaTheme.colors.textSecondary,
                    style = QandaTheme.typography.caption1.merge(
                        TextStyle(textDecoration = TextDecoration.Underline)
                    ),
                )
            }
        }

        // With at most two items per row and each box weighted 1f, each filter takes half the row
        // width.
        FlowRow(modifier = Modifier.padding(top = 22.dp), maxItemsInEachRow = 2) {
            // Items from index 2 onward start on the second row or later and get 16dp top spacing.
            // For example, with five filters, indices 2, 3 and 4 get it, and index 4 sits alone in
            // the third row.
            filters.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .thenIf(index >= 2, Modifier.padding(top = 16.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .padding(vertical = 6.dp)
                ) {
                    // The checked state is not stored here; it is recomputed from selectedFilters
                    // on every recomposition.
                    val isChecked = selectedFilters.contains(item)
                    val label = stringResource(
                        when (item) {
                            NoteFilter.CORRECT -> R.string.review_note_filter_correct
                            NoteFilter.WRONG -> R.string.review_note_filter_wrong
                            NoteFilter.MATH -> R.string.review_note_filter_math
                            NoteFilter.ENGLISH -> R.string.review_note_filter_english
                            NoteFilter.KOREAN -> R.string.review_note_filter_korean
                            NoteFilter.SCIENCE -> R.string.review_note_filter_science
                            NoteFilter.SOCIAL -> R.string.review_note_filter_social
                            NoteFilter.EASY -> R.string.review_note_filter_easy
                            NoteFilter.MEDIUM -> R.string.review_note_filter_medium
                            NoteFilter.UPPER_MEDIUM -> R.string.review_note_filter_upper_medium
                            NoteFilter.HARD -> R.string.review_note_filter_hard
                            NoteFilter.VERY_HARD -> R.string.review_note_filter_very_hard
                        }
                    )

                    // The checkbox only reports the requested state with its filter; it shows the
                    // new state after the caller updates selectedFilters.
                    QandaCheckboxWithLabel(
                        checked = isChecked,
                        onCheckedChange = { checked -> onFilterChecked(item, checked) },
                        label = label,
                    )
                }
            }
            // With an odd number of filters, fill the empty second column so the last item keeps half width
            if (filters.size % 2 == 1) {
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

@Preview
@Composable
private fun HomeFilterDialogPreview() {
    // Uses the default empty filter set, so the dialog opens with nothing checked.
    QandaTheme {
        HomeFilterDialog(
            onConfirmed = {},
            onDismissRequest = {},
        )
    }
}

@Preview
@Composable
private fun ContentPreview() {
    QandaTheme {
        // The preview starts with nine filters checked and keeps its own state, since Content
        // holds none.
        var state by remember {
            mutableStateOf(
                persistentSetOf(
                    NoteFilter.CORRECT,
                    NoteFilter.WRONG,
                    NoteFilter.MATH,
                    NoteFilter.ENGLISH,
                    NoteFilter.KOREAN,
                    NoteFilter.SCIENCE,
                    NoteFilter.SOCIAL,
                    NoteFilter.EASY,
                    NoteFilter.MEDIUM,
                )
            )
        }

        Content(
            filters = state,
            onFilterChecked = { item, checked ->
                state = if (checked) {
                    // add and remove on a persistent set return a new set, and assigning it to
                    // state triggers recomposition so the checkbox updates.
                    state.add(item)
                } else {
                    state.remove(item)
                }
            }
        )
    }
}
