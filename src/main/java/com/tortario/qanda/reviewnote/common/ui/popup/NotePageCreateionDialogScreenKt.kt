/*
 * Shows a dialog for turning picked images into a review-note page and relays the user's choices
 * back to the home view model. The view-model overload collects the selected pages, reduces each
 * to one URI string, and wires gallery, crop, delete, create and clear actions into the stateless
 * overload. That overload keeps the grading and subject choices as saveable indices, turns them
 * into enum values on confirm, and wraps the body in a progress alert dialog. Content places
 * ProblemImages in a lazy column. ProblemImages shows a heading, a description and a horizontal
 * strip of image tiles, led by an add tile while fewer than three images are attached.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tortario.qanda.design.QandaAlertDialogCancelButton
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaAlertProgressDialog
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.Grading
import com.tortario.qanda.reviewnote.common.model.Subject
import com.tortario.qanda.reviewnote.home.ui.ReviewNoteHomeViewModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import androidx.compose.ui.window.DialogProperties

@Composable
fun NotePageCreationDialog(
    model: ReviewNoteHomeViewModel = hiltViewModel(),
    isLoading: Boolean,
    onDismissRequest: () -> Unit
) {
    // Collecting with the lifecycle means the list is only gathered while the screen is at least
    // started, and each new emission recomposes this dialog with the new URIs.
    val pendingPages = model.selectedPages.collectAsStateWithLifecycle()
    // A cropped URI wins when it is non-empty; otherwise the original URI is used, so a page that
    // was never cropped still shows and is submitted.
    val pendingPageUris = pendingPages.value.map {
        it.croppedUri.ifEmpty { it.originalUri }
    }
    // This calls the stateless overload, so the same dialog can also be driven without a view
    // model.
    NotePageCreationDialog(
        addedImages = pendingPageUris.toImmutableList(),
        modifier = Modifier,
        isLoading = isLoading,
        onAddClick = model::openGallery,
        onItemClick = model::openCrop,
        onDeleteClick = model::removeGalleryImage,
        onConfirm = { grading, subject ->
            model.createNotePage(pendingPageUris, grading, subject)
        },
        onDismissRequest = {
            model.update(model.selectedPages, emptyList())
            onDismissRequest()
        }
    )
}

@Composable
fun NotePageCreationDialog(
    addedImages: ImmutableList<String>,
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    onAddClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onDeleteClick: (Int) -> Unit = {},
    onConfirm: (Grading, Subject?) -> Unit = { _, _ -> },
    onDismissRequest: () -> Unit = {}
) {
    // rememberSaveable keeps both choices across configuration changes. Grading starts at index 0,
    // the first Grading constant, while a null subject means no subject is picked.
    val selectedGradingIndex = rememberSaveable { mutableStateOf(0) }
    val selectedSubjectIndex = rememberSaveable { mutableStateOf<Int?>(null) }

    QandaAlertProgressDialog(
        indeterminate = isLoading,
        title = {
            Text(text = stringResource(id = R.string.create_note_page_title))
        },
        content = {
            Content(
                addedImages = addedImages,
                modifier = modifier,
                selectedGradingIndex = selectedGradingIndex.value,
                selectedSubjectIndex = selectedSubjectIndex.value,
                onAddClick = onAddClick,
                onItemClick = onItemClick,
                onDeleteClick = onDeleteClick,
                onSelect = remember(selectedGradingIndex, selectedSubjectIndex) {
                    { gradingIndex, subjectIndex ->
                        selectedGradingIndex.value = gradingIndex
                        selectedSubjectIndex.value = subjectIndex
                    }
                }
            )
        },
        confirmButton = {
            val multipleEventsCutter = remember { MultipleEventsCutter.get() }
            QandaAlertDialogOkButton(
                onClick = {
                    multipleEventsCutter.cut {
                        // Indices are looked up by enum position, so index 2 gives the third
                        // Grading constant. A null subject index stays null and is passed on as no
                        // subject.
                        onConfirm(
                            Grading.values()[selectedGradingIndex.value],
                            selectedSubjectIndex.value?.let { Subject.values()[it] }
                        )
                    }
                },
                title = stringResource(id = R.string.create_note_page_confirm_alert_title),
                enabled = selectedGradingIndex.value != null && addedImages.isNotEmpty()
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = onDismissRequest,
                title = stringResource(id = R.string.btn_cancel)
            )
        },
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

@Composable
fun Content(
    addedImages: ImmutableList<String> = persistentListOf(),
    modifier: Modifier = Modifier,
    selectedGradingIndex: Int?,
    selectedSubjectIndex: Int?,
    onAddClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onDeleteClick: (Int) -> Unit = {},
    onSelect: (Int, Int?) -> Unit = { _, _ -> }
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        item {
            ProblemImages(
                imageUrls = addedImages,
                onAddClick = onAddClick,
                onItemClick = onItemClick,
                onDeleteClick = onDeleteClick
            )
        }
    }
}

@Composable
fun ProblemImages(
    modifier: Modifier = Modifier,
    imageUrls: ImmutableList<String>,
    onAddClick: () -> Unit,
    onItemClick: (Int) -> Unit = {},
    onDeleteClick: (Int) -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(start = 16.dp)
    ) {
        // The caller's modifier is applied again to each text, on top of its use on the column.
        Text(
            text = stringResource(id = R.string.create_note_page_images),
            modifier = modifier
                .padding(bottom = 8.dp),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.title2
        )
        Text(
            text = stringResource(id = R.string.create_note_page_images_description),
            modifier = modifier
                .padding(bottom = 16.dp),
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body
        )

        // at most three images can be attached
        val isAddable = imageUrls.size < 3
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Below the limit the add tile comes first. With two images the row shows the add tile
            // followed by two images, and with three it shows only the three images.
            if (isAddable) {
                item {
                    AddProblemImage(
                        modifier = Modifier
                            .clickable {
                                onAddClick()
                            }
                    )
                }

                items(imageUrls.toList()) { imageUrl ->
                    ProblemImage(
                        imageUrl = imageUrl,
                        modifier = Modifier
                            .clickable {
                                // The position is found with indexOf at click time, which returns
                                // the first index whose URL equals this one.
                                onItemClick(imageUrls.indexOf(imageUrl))
                            },
                        onDeleteClick = {
                            onDeleteClick(imageUrls.indexOf(imageUrl))
                        }
                    )
                }
            } else {
                // At three or more images no add tile is shown, so nothing more can be added from
                // this row.
                items(imageUrls.toList()) { imageUrl ->
                    ProblemImage(
                        imageUrl = imageUrl,
                        modifier = Modifier
                            .clickable {
                                onItemClick(imageUrls.indexOf(imageUrl))
                            },
                        onDeleteClick = {
                            onDeleteClick(imageUrls.indexOf(imageUrl))
                        }
                    )
                }
            }
        }
    }
}
