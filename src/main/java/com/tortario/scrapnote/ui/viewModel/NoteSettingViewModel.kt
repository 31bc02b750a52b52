/*
 * Backs a note settings screen: it creates, modifies, deletes and reorders notes, and loads the
 * covers a user can pick from. Each action method starts a coroutine in viewModelScope, emits
 * Loading, calls its use case and then emits Success or Error, so a collector sees Loading
 * followed by one outcome per call. Note actions share noteActionFlow, and cover loading has its
 * own coverListFlow. The paged note list is built once, when the ViewModel is constructed.
 */
package com.tortario.scrapnote.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.NoteAddModifyItem
import com.tortario.qanda.domain.scrapnote.usecase.CreateNoteUseCase
import com.tortario.qanda.domain.scrapnote.usecase.DeleteNoteUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetCoverListUseCase
import com.tortario.qanda.domain.scrapnote.usecase.GetScrapNoteListUseCase
import com.tortario.qanda.domain.scrapnote.usecase.ModifyNoteUseCase
import com.tortario.qanda.domain.scrapnote.usecase.ReOrderUseCase
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.ui.fragment.setting.NoteSettingCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoteSettingViewModel @Inject constructor(
    getScrapNoteListUseCase: GetScrapNoteListUseCase,
    private val getCoverListUseCase: GetCoverListUseCase,
    private val createNoteUseCase: CreateNoteUseCase,
    private val modifyNoteUseCase: ModifyNoteUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val reOrderNoteUseCase: ReOrderUseCase,
) : ViewModel() {
    /**
     * Not injected through the constructor, so it must be assigned before deleteNotes or
     * reOrderNotes succeeds; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var firebaseTracker: Tracker

    /**
     * Has no replay and no buffer, so emit suspends until every current collector takes the value,
     * and states emitted while nothing collects are dropped instead of being kept for a later
     * subscriber.
     */
    private val _coverListFlow: MutableSharedFlow<LoadState<List<NoteAddModifyItem>>> = MutableSharedFlow()
    val coverListFlow: Flow<LoadState<List<NoteAddModifyItem>>> = _coverListFlow.asSharedFlow()

    /**
     * All four note actions share this stream, so a collector cannot tell from a state alone which
     * action produced it.
     */
    private val _noteActionFlow: MutableSharedFlow<LoadState<*>> = MutableSharedFlow()
    val noteActionFlow: Flow<LoadState<*>> = _noteActionFlow.asSharedFlow()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a screen that collects again, such as
     * after a configuration change, reuses them instead of reloading, until the ViewModel is
     * cleared.
     */
    val pagedNotes = getScrapNoteListUseCase.getNoteList(
        screen = GetScrapNoteListUseCase.Screen.ADD
    ).cachedIn(viewModelScope)

    /**
     * 현재 선택한 노트 id
     */
    var selectedNoteIds = linkedSetOf<Long>()

    /**
     * 현재 로드된 커버 리스트
     */
    var coverList: List<CoverItem>? = null

    /**
     * 설정 진입 캐시
     */
    var cache: NoteSettingCache? = null

    var loaded = false

    fun createNote(coverId: Long, title: String) {
        viewModelScope.launchCoroutine {
            _noteActionFlow.emit(LoadState.Loading)
            createNoteUseCase.invoke(coverId, title)
                .onSuccess {
                    _noteActionFlow.emit(LoadState.Success(Unit))
                }
                .onFailure {
                    _noteActionFlow.emit(LoadState.Error(it))
                }
        }
    }

    fun getCoverList() {
        viewModelScope.launchCoroutine {
            _coverListFlow.emit(LoadState.Loading)
            // The cover list reaches callers only through coverListFlow; the coverList field is
            // not assigned here.
            getCoverListUseCase.invoke()
                .onSuccess {
                    _coverListFlow.emit(LoadState.Success(it))
                }
                .onFailure {
                    _coverListFlow.emit(LoadState.Error(it))
                }
        }
    }

    fun modifyNote(noteId: Long, title: String, coverId: Long) {
        viewModelScope.launchCoroutine {
            _noteActionFlow.emit(LoadState.Loading)
            modifyNoteUseCase.invoke(noteId, title, coverId)
                .onSuccess {
                    // Unlike the other actions, the success state carries the modify use case's
                    // result rather than Unit.
                    _noteActionFlow.emit(LoadState.Success(it))
                }
                .onFailure {
                    _noteActionFlow.emit(LoadState.Error(it))
                }
        }
    }

    fun deleteNotes(list: List<Long>) {
        viewModelScope.launchCoroutine {
            _noteActionFlow.emit(LoadState.Loading)
            deleteNoteUseCase.invoke(list)
                .onSuccess {
                    _noteActionFlow.emit(LoadState.Success(Unit))
                    // Logged only on success, after the Success state is emitted. The ids are
                    // joined with commas, so deleting notes 3 and 7 sends "3,7".
                    firebaseTracker.logEventPairs(
"click",
                        "object" to "review_note_note_delete_button",
                        "selected_note_id" to list.joinToString(",")
                    )
                }
                .onFailure {
                    _noteActionFlow.emit(LoadState.Error(it))
                }
        }
    }

    fun reOrderNotes(currentList: List<CoverItem>) {
        viewModelScope.launchCoroutine {
            _noteActionFlow.emit(LoadState.Loading)
            // The list is handed to the use case in the order given, with no sorting or checking
            // here.
            reOrderNoteUseCase.invoke(currentList)
                .onSuccess {
                    _noteActionFlow.emit(LoadState.Success(Unit))
                    // As with delete, the event fires only on success, so a failed reorder logs
                    // nothing.
                    firebaseTracker.logEventPairs(
"click",
                        "object" to "review_note_note_order_confirm_button"
                    )
                }
                .onFailure {
                    _noteActionFlow.emit(LoadState.Error(it))
                }
        }
    }
}
