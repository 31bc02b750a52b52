/*
 * Backs a note-settings screen by exposing a cached paged note list and running cover loading,
 * note creation, editing, deletion and reordering in viewModelScope. Each action emits Loading,
 * then Success or Error, into a shared flow. Cover results go to coverListFlow, while create,
 * modify, delete and reorder all share noteStateFlow, so a collector cannot tell which action a
 * result belongs to. firebaseTracker must be assigned before a delete or reorder succeeds.
 */
package com.tortario.reviewnote.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.usecase.CreateNoteUseCase
import com.tortario.qanda.domain.reviewNote.usecase.DeleteNoteUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetCoverListUseCase
import com.tortario.qanda.domain.reviewNote.usecase.GetNoteListUseCase
import com.tortario.qanda.domain.reviewNote.usecase.ModifyNoteUseCase
import com.tortario.qanda.domain.reviewNote.usecase.ReOrderUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.ui.fragment.setting.NoteSettingCache
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NoteSettingViewModel(
    getNoteListUseCase: GetNoteListUseCase,
    private val getCoverListUseCase: GetCoverListUseCase,
    private val createNoteUseCase: CreateNoteUseCase,
    private val modifyNoteUseCase: ModifyNoteUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val reOrderUseCase: ReOrderUseCase
) : ViewModel() {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which would
     * happen in the success branch of deleteNotes or reOrderNotes.
     */
    lateinit var firebaseTracker: Tracker

    var isEditing = false
    var cache: NoteSettingCache? = null
    var coverItems: List<CoverItem>? = null

    /**
     * With no replay and no buffer, emit suspends until every current collector has received the
     * value, and a value emitted while nobody collects is dropped.
     */
    private val _coverListStateFlow = MutableSharedFlow<LoadState<List<CoverItem>>>()
    val coverListFlow = _coverListStateFlow.asSharedFlow()

    private val _noteState = MutableSharedFlow<LoadState<Any>>()
    val noteStateFlow = _noteState.asSharedFlow()

    /**
     * cachedIn keeps the loaded pages alive for the life of viewModelScope, so collecting again
     * reuses them instead of starting a fresh load.
     */
    val noteList =
        getNoteListUseCase(GetNoteListUseCase.Screen.ADD).cachedIn(viewModelScope)
    /**
     * LinkedHashSet keeps ids in the order they were added and ignores an id that is added twice.
     */
    var selectedNoteIds = LinkedHashSet<Long>()

    fun getCoverList() {
        viewModelScope.launch {
            _coverListStateFlow.emit(LoadState.Loading)
            getCoverListUseCase().onSuccess {
                _coverListStateFlow.emit(LoadState.Success(it))
            }.onFailure {
                _coverListStateFlow.emit(LoadState.Error(it))
            }
        }
    }

    fun createNote(coverId: Long, noteTitle: String) {
        viewModelScope.launch {
            _noteState.emit(LoadState.Loading)
            createNoteUseCase(coverId, noteTitle).onSuccess {
                // Success carries Unit here, while modifyNote forwards whatever value its use case
                // returns.
                _noteState.emit(LoadState.Success(Unit))
            }.onFailure {
                _noteState.emit(LoadState.Error(it))
            }
        }
    }

    fun modifyNote(
        noteId: Long,
        noteTitle: String,
        coverId: Long
    ) {
        viewModelScope.launch {
            _noteState.emit(LoadState.Loading)
            modifyNoteUseCase.modifyNote(
                noteId = noteId,
                noteTitle = noteTitle,
                coverId = coverId
            ).onSuccess {
                _noteState.emit(LoadState.Success(it))
            }.onFailure {
                _noteState.emit(LoadState.Error(it))
            }
        }
    }

    fun deleteNotes(noteIds: List<Long>) {
        viewModelScope.launch {
            _noteState.emit(LoadState.Loading)
            deleteNoteUseCase.invoke(noteIds).onSuccess {
                _noteState.emit(LoadState.Success(Unit))

                // The event is logged only after a successful delete, and the ids are joined with
                // commas, so [3, 7] is sent as "3,7".
                firebaseTracker.logEvent(
                    "click",
                    "object" to "review_note_note_delete_button",
                    "selected_note_id" to noteIds.joinToString(",")
                )

            }.onFailure {
                _noteState.emit(LoadState.Error(it))
            }
        }
    }

    fun reOrderNotes(covers: List<CoverItem>) {
        viewModelScope.launch {
            _noteState.emit(LoadState.Loading)
            reOrderUseCase.reorder(covers = covers).onSuccess {
                _noteState.emit(LoadState.Success(Unit))

                // As with deletion, this event is sent only after the reorder succeeds and carries
                // no ids.
                firebaseTracker.logEvent(
                    "click",
                    "object" to "review_note_note_order_confirm_button",
                )

            }.onFailure {
                _noteState.emit(LoadState.Error(it))
            }
        }
    }
}
