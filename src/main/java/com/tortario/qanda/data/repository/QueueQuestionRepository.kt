/*
 * Drives a question queue: fetching a normal or target question, reading filters and status, and
 * passing, reversing or hiding relative to a previous id. Each pass, reverse and hide call returns
 * a QueueQuestion as a Single, and each has a target twin. giveup and revertQuestion complete with
 * no value.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.question.QueueFilterPicker
import com.tortario.domain.entity.question.QueueQuestion
import com.tortario.domain.entity.question.QueueStatus

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList

interface QueueQuestionRepository {

    fun fetchQuestion(): Single<QueueQuestion>
    fun fetchTargetQuestion(): Single<QueueQuestion>

    fun getQueueFilterPicker(): Observable<QueueFilterPicker>

    /**
     * Takes the queue filters as an ArrayList of Strings and emits the QueueStatus.
     */
    fun getQueueStatus(queueFilters: ArrayList<String>): Observable<QueueStatus>

    fun passQuestion(prevId: Int): Single<QueueQuestion>
    fun passTargetQuestion(prevId: Int): Single<QueueQuestion>

    fun reverseQuestion(prevId: Int): Single<QueueQuestion>
    fun reverseTargetQuestion(prevId: Int): Single<QueueQuestion>

    fun hideQuestion(prevId: Int): Single<QueueQuestion>
    fun hideTargetQuestion(prevId: Int): Single<QueueQuestion>

    fun giveup(): Completable
    /**
     * Takes an id and a reason string, unlike giveup, which takes no arguments.
     */
    fun revertQuestion(
        id: Int,
        reason: String
    ): Completable

}
