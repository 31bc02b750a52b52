/*
 * Shows a dialog that lists every note returned by onAllNotesRequest as a radio row, so the user
 * can pick a destination note; the row whose name equals currentNoteId is greyed out and cannot be
 * tapped. NoteMoveDialogScreen keeps the selected row index as remembered state and passes each
 * row's enabled and selected flags to NoteItem, whose tap writes its index back. Confirming passes
 * the chosen note's name to onMoveComplete and then calls onDismiss. The previews render NoteItem
 * enabled, selected and disabled, and the dialog with an empty list.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tortario.qanda.design.common.noRippleClickable
import com.tortario.qanda.design.QandaAlertDialogCancelButton
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaAlertProgressDialog
import com.tortario.qanda.design.QandaRadioButton
import com.tortario.qanda.design.QandaRadioButtonDefaults
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * 노트 이동 다이얼로그 본체.
 *
 * - 비활성 조건: `currentNoteId` 와 id 가 일치하는 노트.
 * - 초기 선택: 첫 번째 노트, 단 현재 노트가 첫 번째이면 두 번째 노트.
 * - OK 클릭: 로딩 중이 아니면 선택된 노트의 id 로 [onMoveComplete] 호출 후 [onDismiss].
 */
@Composable
fun NoteMoveDialogScreen(
    modifier: Modifier = Modifier,
    currentNoteId: String = "",
    isLoading: Boolean,
    onAllNotesRequest: () -> ImmutableList<NoteUiModel>,
    onMoveComplete: (String) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    // The list is requested again on every recomposition, and the selection index below points
    // into whatever this call returns.
    val allNotes = onAllNotesRequest()
    // The match is made on the note's name field, and the same field is what the OK button passes
    // on; if no note matches, the result is -1, so no row is disabled.
    val currentNoteIndex = allNotes.indexOfFirst { it.name == currentNoteId }
    // Remembered without keys, so this start value is worked out once and kept when currentNoteId
    // or the list changes later. Example: with the current note at index 0 the start is 1; with
    // one note that is itself current, 1 is out of range and OK stays disabled.
    var selectedIndex by remember { mutableStateOf(if (currentNoteIndex == 0) 1 else 0) }

    // The width is the screen width minus 140dp (a 360dp screen gives 220dp), and the height is
    // capped at the screen height minus 200dp; usePlatformDefaultWidth = false lets that width
    // take effect.
    QandaAlertProgressDialog(
        modifier = Modifier
            .width((configuration.screenWidthDp - 140).dp)
            .heightIn(max = (configuration.screenHeightDp - 200).dp),
        indeterminate = isLoading,
        title = {},
        content = {
            Column {
                // The caller's modifier is applied to this heading text only, not to the dialog.
                Text(
                    text = stringResource(2132019171),
                    modifier = modifier.padding(start = 16.dp, bottom = 16.dp)
                )
                LazyColumn {
                    // Each row's enabled and selected flags come from comparing its position with
                    // currentNoteIndex and selectedIndex, and tapping a row moves the selection to
                    // it.
                    itemsIndexed(allNotes) { index, note ->
                        NoteItem(
                            name = note.title,
                            coverColorIndex = note.coverColor,
                            enabled = index != currentNoteIndex,
                            selected = index == selectedIndex,
                            onClick = { selectedIndex = index },
                        )
                    }
                }
            }
        },
        confirmButton = {
            QandaAlertDialogOkButton(
                onClick = {
                    if (!isLoading) {
                        // Clicks are ignored while isLoading is true, which is also while the
                        // progress indicator runs; the move callback always runs before the
                        // dismissal.
                        onMoveComplete(allNotes[selectedIndex].name)
                        onDismiss()
                    }
                },
                title = stringResource(2132019163),
                enabled = selectedIndex in allNotes.indices
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = onDismiss,
                title = stringResource(2132017425)
            )
        },
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/**
 * One 48dp tappable row made of a cover icon, the note title and a radio mark; when enabled is
 * false the tap is switched off and the row is drawn dimmed.
 */
@Composable
fun NoteItem(
    name: String,
    coverColorIndex: Int,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit
) {
    val secondaryColor = if (enabled) {
        QandaTheme.colors.textPrimary
    } else {
        QandaTheme.colors.textSecondary
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .noRippleClickable(enabled = enabled, onClick = { onClick() })
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // coverColorIndex is read by Color(Int) as a packed ARGB value rather than as an index, as
        // the previews show by passing a colour constant. The icon is faded to 0.2 alpha when the
        // row is disabled.
        Icon(
            painter = painterResource(2131231700),
            contentDescription = "",
            modifier = Modifier.alpha(if (enabled) 1f else 0.2f),
            tint = Color(coverColorIndex),
        )
        // The weight lets the title take the space between the icon and the radio mark, and a long
        // title is cut to one line with an ellipsis.
        Text(
            text = name, modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
            color = secondaryColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // With onClick set to null the radio mark only shows the state, and taps are handled by
        // the row's click modifier.
        QandaRadioButton(
            selected = selected,
            text = null,
            onClick = null,
            enabled = enabled,
            interactionSource = remember { MutableInteractionSource() },
            colors = QandaRadioButtonDefaults.defaultColors()
        )
    }
}

@Preview
@Composable
private fun EnableNoteItemPreview() {
    QandaTheme {
        NoteItem(
            name = "노트",
            coverColorIndex = android.graphics.Color.BLACK,
            enabled = true,
            selected = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun SelectedNoteItemPreview() {
    QandaTheme {
        NoteItem(
            name = "노트",
            coverColorIndex = android.graphics.Color.BLACK,
            enabled = true,
            selected = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun DisableNoteItemPreview() {
    QandaTheme {
        NoteItem(
            name = "노트",
            coverColorIndex = android.graphics.Color.BLACK,
            enabled = false,
            selected = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun NoteMoveDialogScreenPreview() {
    // An empty list leaves selectedIndex 0 outside the list's indices, so this preview shows the
    // OK button disabled.
    QandaTheme {
        NoteMoveDialogScreen(
            isLoading = false,
            onAllNotesRequest = { persistentListOf() }
        )
    }
}
