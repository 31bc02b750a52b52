/*
 * Forwards garnet operations to GarnetRestApi, subscribing on the computation scheduler and
 * observing on the Android main thread. Only getGarnetTransfer returns data. exchange,
 * receiveGarnet and sendGarnet return Completable, so callers learn only success or failure.
 * Counts, ids and messages are forwarded unchecked, so a zero or negative count reaches the API as
 * given.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.membership.GarnetTransfer
import com.tortario.qanda.data.network.GarnetRestApi
import com.tortario.qanda.data.repository.GarnetRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GarnetRepositoryImpl(val garnetRestApi: GarnetRestApi) : GarnetRepository {
    override fun getGarnetTransfer(id: Int): Observable<GarnetTransfer> {
        return garnetRestApi.getGarnetTransfer(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun exchange(count: Int): Completable {
        return garnetRestApi.exchange(count)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun receiveGarnet(id: Int, message: String): Completable {
        return garnetRestApi.receiveGarnet(id, message)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All three arguments go to garnetRestApi.sendGarnet in the same order.
     */
    override fun sendGarnet(teacherId: Int, garnetCount: Int, message: String): Completable {
        return garnetRestApi.sendGarnet(teacherId, garnetCount, message)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
