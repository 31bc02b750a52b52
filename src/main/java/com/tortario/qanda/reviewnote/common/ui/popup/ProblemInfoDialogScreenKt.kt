/*
 * Shows a dialog for editing a note page's origin text, grading, subject and difficulty.
 * NoteProblemInfoDialogScreen reads the view model's current page, maps its metadata enums onto
 * the UI's Grading, Subject and Difficulty, and passes them to NoteProblemInfoDialog. That dialog
 * keeps the edits as saveable ordinal indices and renders them through ProblemInfoContent and
 * OriginContent. On confirm it turns the indices back into enum values, hands them to the view
 * model's updateProblemInfo and then dismisses. Each selection clears focus before updating state,
 * and taps on the list clear focus through addFocusCleaner.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaAlertDialogCancelButton
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaTextField
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.Category
import com.tortario.qanda.reviewnote.common.model.Difficulty
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject
import com.tortario.qanda.reviewnote.common.model.getGradingStringRes
import com.tortario.qanda.reviewnote.common.model.getSubjectStringRes
import kotlinx.collections.immutable.toImmutableSet
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteViewModel

/**
 * Edit state is seeded once from the parameters, because rememberSaveable ignores later parameter
 * changes. The edits therefore survive recomposition and configuration changes, while the
 * parameters stay as the baseline for the enabled check.
 */
@Composable
internal fun NoteProblemInfoDialog(
    modifier: Modifier = Modifier,
    text: String = "",
    selectedGrading: Grading,
    selectedSubject: Subject?,
    selectedDifficulty: Difficulty?,
    onConfirm: (String, Grading, Subject?, Difficulty?) -> Unit = { _, _, _, _ -> },
    onDismiss: () -> Unit = {},
) {
    var originText by rememberSaveable { mutableStateOf(text) }
    // Enums are stored by ordinal so the saved state is a plain Int or a nullable Int. Grading is
    // never null; subject and difficulty use null for no selection.
    var selectedGradingIndex by rememberSaveable { mutableStateOf(selectedGrading.ordinal) }
    var selectSubjectIndex by rememberSaveable { mutableStateOf(selectedSubject?.ordinal) }
    var selectedDifficultyIndex by rememberSaveable { mutableStateOf(selectedDifficulty?.ordinal) }
    // Each selection clears focus with this manager, so picking a choice takes focus away from the
    // origin field.
    val focusManager = LocalFocusManager.current

    // Confirm maps indices back with values()[index], so a stored grading index of 1 becomes
    // Grading.values()[1]. onConfirm runs before onDismiss. Cancel and outside dismissal call only
    // onDismiss and drop the edits. usePlatformDefaultWidth = false lifts the platform's default
    // dialog width.
    QandaAlertDialog(
        title = {
            Text(text = stringResource(R.string.question_info))
        },
        content = {
            ProblemInfoContent(
                modifier = modifier,
                originText = originText,
                selectedGradingIndex = selectedGradingIndex,
                selectedSubjectIndex = selectSubjectIndex,
                selectedDifficultyIndex = selectedDifficultyIndex,
                onOriginTextChanged = {
                    originText = it
                },
                onSelect = { which, value ->
                    focusManager.clearFocus()
                    when (which) {
                        // Grading cannot be cleared, so a null index leaves the current grading in
                        // place, whereas subject and difficulty accept null as a cleared choice.
                        Category.GRADING -> {
                            if (value != null) {
                                selectedGradingIndex = value
                            }
                        }
                        Category.SUBJECT -> {
                            selectSubjectIndex = value
                        }
                        Category.DIFFICULTY -> {
                            selectedDifficultyIndex = value
                        }
                    }
                }
            )
        },
        confirmButton = {
            val confirmText = stringResource(R.string.button_complete)
            // Only enabled once something differs from the initial values
            val isChanged = !(text == originText &&
                selectedGrading.ordinal == selectedGradingIndex &&
                selectedSubject?.ordinal == selectSubjectIndex &&
                selectedDifficulty?.ordinal == selectedDifficultyIndex)
            QandaAlertDialogOkButton(
                onClick = {
                    onConfirm(
                        originText,
                        Grading.values()[selectedGradingIndex],
                        selectSubjectIndex?.let { Subject.values()[it] },
                        selectedDifficultyIndex?.let { Difficulty.values()[it] }
                    )
                    onDismiss()
                },
                title = confirmText,
                enabled = isChanged
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = onDismiss,
                title = stringResource(R.string.cancel)
            )
        },
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * Renders nothing when the view model has no current page. The metadata mapping reruns on
 * recomposition, but the dialog keeps using the values it was first given, since its state is
 * remembered.
 */
@Composable
fun NoteProblemInfoDialogScreen(
    model: ReviewNoteViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {}
) {
    // This early return skips the dialog without calling onDismiss.
    val page = model.getCurrentPage() ?: return
    val metadata = page.notePageMetadata
    val originText = metadata.source
    // Any grading result other than CORRECT or INCORRECT falls back to Grading.CORRECT, because
    // the dialog needs a non-null grading.
    val selectedGrading = when (metadata.gradingResult) {
        NotePageMetadata.GradingResult.CORRECT -> Grading.CORRECT
        NotePageMetadata.GradingResult.INCORRECT -> Grading.WRONG
        else -> Grading.CORRECT
    }
    // Subject codes without a listed UI counterpart become null and show as no subject selected;
    // SOCIAL_STUDIES maps to Subject.SOCIAL.
    val selectedSubject: Subject? = when (metadata.subjectCode) {
        NotePageMetadata.SubjectCode.KOREAN -> Subject.KOREAN
        NotePageMetadata.SubjectCode.ENGLISH -> Subject.ENGLISH
        NotePageMetadata.SubjectCode.MATH -> Subject.MATH
        NotePageMetadata.SubjectCode.SCIENCE -> Subject.SCIENCE
        NotePageMetadata.SubjectCode.SOCIAL_STUDIES -> Subject.SOCIAL
        else -> null
    }
    val selectedDifficulty: Difficulty? = when (metadata.difficulty) {
        NotePageMetadata.Difficulty.EASY -> Difficulty.EASY
        NotePageMetadata.Difficulty.MEDIUM -> Difficulty.MEDIUM
        NotePageMetadata.Difficulty.UPPER_MEDIUM -> Difficulty.UPPER_MEDIUM
        NotePageMetadata.Difficulty.HARD -> Difficulty.HARD
        // VERY_HARD and EXTREME both become Difficulty.VERY_HARD. An EXTREME page therefore shows
        // VERY_HARD, and confirming after editing another field passes VERY_HARD.
        NotePageMetadata.Difficulty.VERY_HARD, NotePageMetadata.Difficulty.EXTREME -> Difficulty.VERY_HARD
        else -> null
    }

    // A null source becomes an empty string, so the change check compares the typed text against
    // empty text.
    NoteProblemInfoDialog(
        modifier = Modifier,
        text = originText ?: "",
        selectedGrading = selectedGrading,
        selectedSubject = selectedSubject,
        selectedDifficulty = selectedDifficulty,
        onConfirm = model::updateProblemInfo,
        onDismiss = onDismiss
    )
}

/**
 * Holds no state of its own: it shows the indices it is given and reports choices through
 * onOriginTextChanged and onSelect, leaving the state to the caller.
 */
@Composable
fun ProblemInfoContent(
    modifier: Modifier = Modifier,
    originText: String = "",
    selectedGradingIndex: Int?,
    selectedSubjectIndex: Int?,
    selectedDifficultyIndex: Int?,
    onOriginTextChanged: (String) -> Unit = {},
    onSelect: (who: Category, index: Int?) -> Unit = { _, _ -> },
) {
    // Used by addFocusCleaner on the list, so taps that child elements don't consume clear focus
    // from the origin field.
    val focusManager = LocalFocusManager.current
    // The origin, then the grading, subject and difficulty choices (ProblemInfoLazyContent's sections); a choice
    // reports its kind and its index in that enum's values, and clearing the subject or difficulty reports null.
    LazyColumn(modifier = modifier.fillMaxWidth().addFocusCleaner(focusManager)) {
        item {
            OriginContent(
                text = originText,
                onTextChanged = onOriginTextChanged
            )
        }
        item { Divider() }
        item {
            // Labels are built from values() in declaration order, so each position matches the
            // ordinal the dialog stores. Because this is a set, that match holds only while every
            // label is distinct.
            SelectSection(
                modifier = modifier,
                title = stringResource(2132019205),
                items = Grading.values().map { stringResource(getGradingStringRes(it)) }.toImmutableSet(),
                selectedIndex = selectedGradingIndex,
                onItemSelected = { onSelect(Category.GRADING, it) },
            )
        }
        item { Divider() }
        item {
            // The subtitle click reports null and clears the subject. The grading section has no
            // subtitle, so it has no clear action.
            SelectSection(
                modifier = modifier,
                title = stringResource(2132019139),
                subtitle = stringResource(2132019238),
                items = Subject.values().map { stringResource(getSubjectStringRes(it)) }.toImmutableSet(),
                selectedIndex = selectedSubjectIndex,
                onSubtitleClick = { onSelect(Category.SUBJECT, null) },
                onItemSelected = { onSelect(Category.SUBJECT, it) },
            )
        }
        item { Divider() }
        item {
            SelectSection(
                modifier = modifier,
                title = stringResource(2132019132),
                subtitle = stringResource(2132019238),
                items = Difficulty.values().map {
                    // The when is used as a value, so it must cover every Difficulty constant.
                    // Adding a constant will not compile until it gets a label here.
                    stringResource(
                        when (it) {
                            Difficulty.VERY_HARD -> 2132019133
                            Difficulty.HARD -> 2132019135
                            Difficulty.UPPER_MEDIUM -> 2132019137
                            Difficulty.MEDIUM -> 2132019136
                            Difficulty.EASY -> 2132019134
                        }
                    )
                }.toImmutableSet(),
                selectedIndex = selectedDifficultyIndex,
                onSubtitleClick = { onSelect(Category.DIFFICULTY, null) },
                onItemSelected = { onSelect(Category.DIFFICULTY, it) },
            )
        }
    }
}

@Composable
fun OriginContent(
    text: String = "",
    onTextChanged: (String) -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    Column {
        val titleMessage = stringResource(R.string.origin_selection_title)
        Text(
            text = titleMessage,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.subheadlineStrong,
        )
        val hintMessage = stringResource(R.string.origin_selection_hint)
        // An edit whose result exceeds maxLength is dropped as a whole, not truncated. For
        // example, pasting 10 characters into a 25-character text leaves the 25 characters
        // unchanged, because the field's value only comes from text.
        val maxLength = 30
        QandaTextField(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .focusRequester(focusRequester),
            value = text,
            onValueChange = {
                if (it.length <= maxLength) {
                    onTextChanged(it)
                }
            },
            placeholder = hintMessage,
            onClear = { onTextChanged("") },
            singleLine = true
        )
        // Keyed on Unit, so focus is requested once, when the origin field enters composition, and
        // not on later recompositions.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/** Clears the focus (e.g. hides the keyboard) when the user taps outside an input. */
fun Modifier.addFocusCleaner(focusManager: FocusManager, doOnClear: () -> Unit = {}): Modifier {
    // Keyed on Unit, so the gesture block keeps the focusManager and doOnClear it first captured
    // until the modifier leaves composition. doOnClear runs before focus is cleared.
    return this.pointerInput(Unit) {
        detectTapGestures(onTap = {
            doOnClear()
            focusManager.clearFocus()
        })
    }
}
