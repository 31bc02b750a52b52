/*
 * Gives paginators for student and teacher history and declares scrap, album and delete operations
 * on student history, plus hiding of teacher history. Scrap calls return Observable<Boolean>,
 * while album and delete calls return Completables, except the album rename, which emits an
 * AlbumWrapper. Album edits take ArrayList<History> batches, and Int album ids are passed as from
 * and to.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.history.Album
import com.tortario.domain.entity.history.AlbumWrapper
import com.tortario.domain.entity.history.History
import com.tortario.qanda.data.paginator.StudentHistoryPaginator
import com.tortario.qanda.data.paginator.TeacherHistoryPaginator

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.ArrayList

interface HistoryRepository {
    /**
     * Get
     */
    fun getStudentHistoryPaginator(): StudentHistoryPaginator
    fun getTeacherHistoryPaginator(): TeacherHistoryPaginator

    /**
     * Scrap
     */
    fun scrapStudentHistory(historyId: Int): Observable<Boolean>
    fun unScrapStudentHistory(historyId: Int): Observable<Boolean>

    fun scrapTeacherHistory(historyId: Int): Observable<Boolean>
    fun unScrapTeacherHistory(historyId: Int): Observable<Boolean>

    /**
     * Album
     */
    fun createStudentAlbum(name: String, histories: ArrayList<History>): Completable
    fun removeStudentHistoriesFromAlbum(histories: ArrayList<History>, from: Int): Completable
    /**
     * Takes both a source album id and a target album id, unlike the one-sided remove and add
     * calls next to it.
     */
    fun moveStudentHistory(histories: ArrayList<History>, from: Int, to: Int): Completable
    fun addStudentHistoriestoAlbum(histories: ArrayList<History>, to: Int): Completable
    /**
     * Unlike the other album calls, emits the resulting AlbumWrapper instead of completing without
     * a value.
     */
    fun modifyStudentAlbumName(albumId: Int, name: String): Observable<AlbumWrapper>

    /**
     * Delete
     */
    fun deleteStudentHistory(historyId: Int): Completable
    fun deleteStudentHistories(histories: ArrayList<History>): Completable
    fun deleteStudentAlbums(albums: ArrayList<Album>): Completable
    fun deleteStudentAlbum(albumId: Int): Completable
    fun deleteStudentQuestion(questionId: Int): Completable
    /**
     * Keys the tag album by a String rather than an Int id.
     */
    fun deleteStudentHistoriesFromTagAlbum(tagAlbumKey: String): Completable

    /**
     * Teachers only get a hide call here; every delete call in this interface works on student
     * data.
     */
    fun hideTeacherHistory(historyId: Int) : Completable
}
