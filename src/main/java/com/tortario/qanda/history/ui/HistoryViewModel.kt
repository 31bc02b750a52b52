/*
 * Holds the history screen's paged list and runs album changes against the REST API. The list
 * comes from a Pager whose sources read queryParam when they are created, so setQuery followed by
 * a refresh reloads the list with the new query. Every album change goes through changeAlbums,
 * which reports the outcome through snackbarMessage on success or retryMessage on failure. The
 * retry closure repeats the same call with the same arguments.
 */
package com.tortario.qanda.history.ui

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.notification.NotificationActionExecutor
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.history.source.remote.HistoryRestApi
import com.tortario.qanda.domain.history.model.QueryParam
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await
import timber.log.Timber

@HiltViewModel
class HistoryViewModel @Inject constructor(
    val historyRestApi: HistoryRestApi,
    val notificationActionExecutor: NotificationActionExecutor
) : BaseViewModelV2() {

    var hasLoaded: Boolean = false

    /**
     * Each call builds a new Pager with its own paging state; pages hold 20 items, with no null
     * placeholders.
     */
    fun loadHistoryListItems(): Flow<PagingData<HistoryListItem>> =
        HistoryListItemsFlow(
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = HistoryPagingSourceFactory(this)
            ).flow
        )

    var queryParam = QueryParam()
        private set

    /** Replaces the query (an album, a search) that the next paging source reads; the caller refreshes. */
    fun setQuery(queryParam: QueryParam) {
        this.queryParam = queryParam
    }

    /** After a change of the user's own albums: its message, or its error message with a retry. */
    val snackbarMessage = MutableLiveData<Event<Int>>()
    /**
     * Pairs the error text with a closure that repeats the failed change, including its onDone.
     */
    val retryMessage = MutableLiveData<Event<Pair<Int, () -> Unit>>>()

    /**
     * Like the methods below, this returns at once, and the outcome arrives later through the
     * LiveData fields.
     */
    fun deleteAlbum(albumId: Int, onDone: Completable): Unit =
        changeAlbums(R.string.snack_delete_album_success, R.string.snack_delete_album_error, onDone, { deleteAlbum(albumId, onDone) }) {
            historyRestApi.deleteStudentAlbum(albumId)
        }

    fun renameAlbum(albumId: Int, name: String, onDone: Completable): Unit =
        changeAlbums(R.string.snack_modify_album_name_success, R.string.snack_modify_album_name_error, onDone, { renameAlbum(albumId, name, onDone) }) {
            historyRestApi.modifyStudentAlbumName(albumId, name)
        }

    fun moveHistories(historyIds: Collection<Long>, fromAlbumId: Long, toAlbumId: Long, onDone: Completable): Unit =
        changeAlbums(R.string.snack_move_album_success, R.string.snack_move_album_error, onDone, { moveHistories(historyIds, fromAlbumId, toAlbumId, onDone) }) {
            // Ids are sent as one comma-joined string, so [3, 7, 12] becomes "3,7,12", and album
            // ids are sent as decimal strings.
            historyRestApi.moveStudentAlbum(historyIds.joinToString(","), fromAlbumId.toString(), toAlbumId.toString())
        }

    /** Takes the histories out of the album (they stay in the user's history). */
    fun deleteHistories(historyIds: Collection<Long>, fromAlbumId: Long, onDone: Completable): Unit =
        changeAlbums(R.string.snack_delete_question_success, R.string.snack_delete_question_error, onDone, { deleteHistories(historyIds, fromAlbumId, onDone) }) {
            historyRestApi.moveStudentAlbum(historyIds.joinToString(","), fromAlbumId.toString(), "")
        }

    fun addHistoryCards(historyIds: Collection<Long>, albumId: Long, onDone: Completable): Unit =
        changeAlbums(R.string.snack_add_question_success, R.string.snack_add_question_error, onDone, { addHistoryCards(historyIds, albumId, onDone) }) {
            historyRestApi.moveStudentAlbum(historyIds.joinToString(","), "", albumId.toString())
        }

    /** Runs the request; on success shows [done] and subscribes [onDone], on failure offers [retry] with [error]. */
    private fun changeAlbums(@StringRes done: Int, @StringRes error: Int, onDone: Completable, retry: () -> Unit, request: () -> Call<Unit>) {
        // Runs on viewModelScope, so the request is cancelled when the view model is cleared, and
        // its main-thread dispatcher lets the LiveData values be set directly.
        viewModelScope.launch {
            // Any exception from building or awaiting the call, including one for an error
            // response, goes to onFailure.
            runCatching { request().await() }
                .onSuccess {
                    snackbarMessage.value = Event(done)
                    // The Completable runs only here, after success; its error is only logged and
                    // no message is shown.
                    onDone.subscribe({}, Timber::d)
                }
                .onFailure {
                    Timber.d(it)
                    // On failure only retryMessage is set, and snackbarMessage stays unchanged.
                    retryMessage.value = Event(error to retry)
                }
        }
    }
}
