/*
 * Reads one garnet transfer by id as an Observable; sending, receiving and exchanging garnets are
 * Completables that report only success or error.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.membership.GarnetTransfer

import io.reactivex.Completable
import io.reactivex.Observable

interface GarnetRepository {
    fun getGarnetTransfer(id: Int): Observable<GarnetTransfer>
    fun sendGarnet(teacherId: Int, garnetCount: Int, message: String): Completable
    fun receiveGarnet(id: Int, message: String): Completable
    fun exchange(count: Int): Completable
}
