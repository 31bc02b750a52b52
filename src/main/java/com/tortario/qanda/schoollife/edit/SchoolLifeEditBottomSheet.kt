/*
 * Shows a modal bottom sheet for typing, picking or deleting one timetable subject.
 * SchoolLifeEditBottomSheet holds the entered text as saveable state and passes it down to
 * BottomSheetContent, which lays out SubjectInput, an optional SubjectChip row and ButtonRow.
 * Typing and chip taps both overwrite that same text, and the buttons hand it back through
 * updateSubject or call deleteSubject. The timetable argument only shapes the placeholder and
 * whether a delete button appears; it never fills in the text.
 */
package com.tortario.qanda.schoollife.edit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.QandaStandardButton
import com.tortario.qanda.design.QandaStandardButtonStyle
import com.tortario.qanda.design.QandaTextField
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.log.logDisplay

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolLifeEditBottomSheet(
    timetable: SchoolTimetable?,
    scheduleTitleList: List<String>,
    updateSubject: (String) -> Unit,
    deleteSubject: () -> Unit,
    onDismissRequest: () -> Unit,
    onDismissed: () -> Unit = {},
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-expanded stop in
    // between.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts empty rather than from timetable.title, so saving needs typing or a chip tap first;
    // rememberSaveable keeps the text across configuration changes such as rotation.
    var subject by rememberSaveable { mutableStateOf("") }

    // onDismissRequest is forwarded untouched and neither button hides the sheet here, so closing
    // after save or delete is left to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.logDisplay (
            onDisplayChanged = { isDisplayed ->
                // Only fire once the sheet is actually shown.
                if (isDisplayed) {
                    onDismissed()
                }
            }
        ),
        sheetState = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = QandaTheme.colors.surface,
    ) {
        Spacer(Modifier.height(24.dp))
        // Typing and chip selection write the same state, so tapping a chip replaces whatever was
        // typed, and save sends whichever value was set last.
        BottomSheetContent (
            timetable = timetable,
            list = scheduleTitleList,
            subject = subject,
            onSubjectChange = {
                subject = it
            },
            onSave = {
                updateSubject(subject)
            },
            onSubjectSelect = {
                subject = it
            },
            onDelete = {
                deleteSubject()
            },
        )
        // Pads by the navigation bar height so the buttons sit above the system bar instead of
        // under it.
        Spacer(Modifier.windowInsetsPadding(WindowInsets.navigationBars))
    }
}

/**
 * Stateless: the parent's subject drives the field value, the chip highlight and save enablement
 * together.
 */
@Composable
private fun BottomSheetContent(
    timetable: SchoolTimetable?,
    list: List<String>,
    subject: String,
    onSave: () -> Unit,
    onSubjectChange: (String) -> Unit,
    onSubjectSelect: (String) -> Unit,
    onDelete: () -> Unit,
) {
    Column {
        SubjectInput(
            timetable = timetable,
            subject = subject,
            onSubjectChange = onSubjectChange,
        )
        Spacer(Modifier.height(24.dp))
        // For an empty list the chip header, spacer and row are all skipped, leaving the input
        // directly above the buttons.
        if (list.isNotEmpty()) {
            SubjectChip(
                list = list,
                selectedSubject = subject,
                onSelect = onSubjectSelect,
            )
        }

        ButtonRow(
            timetable = timetable,
            saveEnabled = subject.isNotBlank(),
            onSave = onSave,
            onDelete = onDelete,
        )
    }
}

@Composable
private fun SubjectInput(
    timetable: SchoolTimetable?,
    subject: String,
    onSubjectChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = "과목 입력",
            color = QandaTheme.colors.onSurface,
            style = QandaTheme.typography.headlineStrong,
        )
        // The default prompt shows only when a title exists but is blank; otherwise the
        // placeholder is the current title, which is null when either timetable or its title is
        // null.
        QandaTextField(
            value = subject,
            onValueChange = {
                // Subject names are limited to 20 characters.
                if (it.length <= 20) {
                    // An edit past the limit is dropped whole, not truncated: pasting 25
                    // characters into an empty field leaves it empty, and the previous value
                    // stays.
                    onSubjectChange(it)
                }
            },
            placeholder = if (timetable?.title?.isBlank() == true)
                "추가하고 싶은 과목"
            else
                timetable?.title,
            onClear = {
                onSubjectChange("")
            }
        )
    }
}

@Composable
private fun SubjectChip(
    list: List<String>,
    selectedSubject: String,
    onSelect: (String) -> Unit,
) {
    Column {
        Text(
            text = "내 시간표 과목",
            modifier = Modifier.padding(horizontal = 16.dp),
            color = QandaTheme.colors.onSurface,
            style = QandaTheme.typography.headlineStrong,
        )
        Spacer(Modifier.height(8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Selection is plain string equality, so typing a name that matches a chip highlights
            // it, and duplicate entries in the list highlight together.
            items(list) { subject ->
                val chipColors = if (subject == selectedSubject) {
                    AssistChipDefaults.assistChipColors().copy(
                        labelColor = QandaTheme.colors.textSecondary,
                        containerColor = QandaTheme.colors.onSurface,
                    )
                } else {
                    AssistChipDefaults.assistChipColors().copy(
                        labelColor = QandaTheme.colors.onSurface,
                        containerColor = QandaTheme.colors.surface,
                    )
                }
                // The selected chip loses its outline and takes the onSurface fill, so it reads as
                // inverted against the outlined surface-colored chips.
                val chipBorder = if (subject == selectedSubject) {
                    null
                } else {
                    BorderStroke(1.dp, QandaTheme.colors.outline)
                }
                AssistChip(
                    onClick = { onSelect(subject) },
                    label = { Text(subject, style = QandaTheme.typography.subheadline) },
                    shape = RoundedCornerShape(40.dp),
                    colors = chipColors,
                    border = chipBorder,
                )
            }
        }
    }
}

@Composable
private fun ButtonRow(
    timetable: SchoolTimetable?,
    saveEnabled: Boolean,
    onSave: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Delete appears only for a timetable with a non-null, non-blank title; both buttons carry
        // weight 1, so together they split the row evenly and save alone fills it.
        if (timetable != null && !timetable.title.isNullOrBlank()) {
            QandaStandardButton(
                modifier = Modifier.weight(1f),
                text = "과목 삭제",
                onClick = onDelete,
                style = QandaStandardButtonStyle.TertiaryMedium.instance,
            )
        }
        QandaStandardButton(
            modifier = Modifier.weight(1f),
            enabled = saveEnabled,
            text = "저장",
            onClick = onSave,
            style = QandaStandardButtonStyle.PrimaryMedium.instance,
        )
    }

}
