/*
 * Shows a dialog for naming a note and picking its color, used both to create a note (empty name,
 * first NoteColor entry) and to modify one (prefilled name and color). Both public entry points
 * pass their starting values to NoteCreationDialogImpl, which keeps the edited name and color in
 * saveable state and reports them through onConfirm. CircularButtons keeps its own selected swatch
 * index and sends each choice back through onColorSelected, including the starting one on first
 * composition. Focus is requested for the text field once, when the content first enters
 * composition.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaAlertDialogCancelButton
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaAlertProgressDialog
import com.tortario.qanda.design.QandaTextField
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.common.model.NoteColor
import kotlin.math.max

@Composable
fun NoteCreationDialog(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    onConfirm: (String, Int) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // The creation dialog starts with the first NoteColor entry and an empty name, so confirm
    // stays disabled until a non-blank name is typed.
    val defaultColor = NoteColor.values()[0].argb
    NoteCreationDialogImpl(
        modifier = modifier,
        isVisible = isVisible,
        initialName = stringResource(R.string.review_create_default_title),
        initialText = "",
        initialColor = defaultColor,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Composable
fun NoteModificationDialog(
    modifier: Modifier = Modifier,
    noteName: String,
    colorArgb: Int,
    isVisible: Boolean,
    onConfirm: (String, Int) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // Prefills the field with noteName and colorArgb; confirm turns on only once the name or color
    // differs from these, so reselecting the same color with the name untouched keeps it disabled.
    NoteCreationDialogImpl(
        modifier = modifier,
        isVisible = isVisible,
        initialName = stringResource(R.string.review_modification_default_title),
        initialText = noteName,
        initialColor = colorArgb,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )
}

@Composable
fun NoteCreationDialogImpl(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    initialName: String,
    initialText: String,
    initialColor: Int,
    onConfirm: (String, Int) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // Initial values seed this state only on first composition, and rememberSaveable restores the
    // edits after recreation, so later changes to initialText or initialColor do not reset what
    // the user typed or picked.
    var text by rememberSaveable { mutableStateOf(initialText) }
    var selectedColor by rememberSaveable { mutableStateOf(initialColor) }

    val focusRequester = remember { FocusRequester() }

    QandaAlertProgressDialog(
        modifier = modifier
            .height(400.dp),
        indeterminate = isVisible,
        title = {
            Text(
                text = initialName,
            )
        },
        content = {
            // Longest note name the text field accepts
            val maxNameLength = 18
            Column {
                Text(
                    text = stringResource(R.string.review_create_note_name),
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.subheadlineStrong,
                )
                QandaTextField(
                    modifier = modifier
                        .padding(top = 8.dp)
                        .focusRequester(focusRequester),
                    value = text,
                    onValueChange = {
                        if (maxNameLength >= it.length) {
                            // Input longer than maxNameLength is rejected whole rather than cut:
                            // pasting 20 characters into an empty field leaves it empty, while
                            // typing an 18th character is still accepted.
                            text = it
                        }
                    },
                    placeholder = stringResource(R.string.review_create_hint),
                    onClear = { text = "" },
                    singleLine = true,
                )
                Text(
                    text = stringResource(R.string.review_create_note_color),
                    modifier = modifier.padding(top = 32.dp),
                    color = QandaTheme.colors.textPrimary,
                    style = QandaTheme.typography.subheadlineStrong,
                )
                // Passes initialColor rather than the current selection; CircularButtons holds its
                // own saved index, so this value only decides its starting swatch.
                CircularButtons(
                    selectedColor = initialColor,
                    onColorSelected = { selectedColor = it },
                )
            }
            LaunchedEffect(Unit) {
                // Keyed on Unit, so focus is requested once when the content first composes, not
                // on every recomposition.
                focusRequester.requestFocus()
            }
        },
        confirmButton = {
            val focusManager = LocalFocusManager.current
            // Confirm needs a non-blank name that differs from the initial name or color
            val isEnabled = text.isNotBlank() && (text != initialText || selectedColor != initialColor)
            QandaAlertDialogOkButton(
                onClick = {
                    if (!isVisible) {
                        onConfirm(text, selectedColor)
                        // Clears focus without forcing it after the values are reported, so the
                        // text field can drop focus.
                        focusManager.clearFocus(false)
                    }
                },
                title = stringResource(R.string.btn_ok),
                enabled = isEnabled,
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = onDismiss,
                title = stringResource(R.string.btn_cancel),
            )
        },
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false),
    )
}

@Composable
fun CircularButtons(
    selectedColor: Int,
    modifier: Modifier = Modifier,
    onColorSelected: (Int) -> Unit = {},
) {
    // indexOfFirst yields -1 when selectedColor matches no NoteColor entry; max clamps that to 0,
    // so an unknown argb selects the first swatch.
    val initialIndex = NoteColor.values().indexOfFirst { it.argb == selectedColor }
    var selectedIndex by rememberSaveable { mutableStateOf(max(initialIndex, 0)) }

    // Reports the starting swatch once so the parent's color matches what is shown. Example: a
    // modification whose argb is not in NoteColor gets index 0 here, the parent's selectedColor
    // becomes the first entry's argb, and confirm is enabled even though the name is unchanged.
    LaunchedEffect(Unit) {
        onColorSelected(NoteColor.values()[selectedIndex].argb)
    }

    Row(
        modifier = modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each swatch is 34dp. The selected one gets a primary-colored 4dp circular border and
        // only a 1dp inset, while unselected ones get a transparent border and a 4dp inset, so the
        // selection shows as a ring around a larger fill.
        NoteColor.values().forEachIndexed { index, noteColor ->
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .border(
                        width = 4.dp,
                        color = if (index == selectedIndex) QandaTheme.colors.primary else Color.Transparent,
                        shape = CircleShape,
                    )
                    .padding(if (index == selectedIndex) 1.dp else 4.dp)
                    .clip(CircleShape)
                    .background(noteColor.color)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Updates the local highlight and notifies the parent in the same click;
                        // with a null indication the click shows no ripple.
                        selectedIndex = index
                        onColorSelected(noteColor.argb)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The check mark is drawn only on the selected swatch and carries an empty content
                // description.
                if (index == selectedIndex) {
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = "",
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

@Preview()
@Composable
fun NoteCreationScreenPreview() {
    QandaTheme {
        // Starts true so the preview opens with the dialog shown; dismissing it sets this to
        // false.
        var isShowSheet by remember { mutableStateOf(true) }

        NoteCreationDialog(
            isVisible = isShowSheet,
            onConfirm = { _, _ -> },
            onDismiss = { isShowSheet = false },
        )
    }
}

@Preview()
@Composable
fun PreviewCircularButtons() {
    QandaTheme {
        // Previews the swatch row with the first color selected and a no-op callback.
        CircularButtons(
            selectedColor = NoteColor.values()[0].argb,
            modifier = Modifier.padding(16.dp),
            onColorSelected = {},
        )
    }
}
