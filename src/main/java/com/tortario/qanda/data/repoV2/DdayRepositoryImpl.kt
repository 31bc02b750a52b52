/*
 * Serves D-day data from DdayApi. It exposes a paged Flow built with the Paging library, plus
 * RxJava calls to create, delete, fetch and update a D-day. Each RxJava call subscribes on the
 * computation scheduler and delivers its result on the Android main thread.
 */
package com.tortario.qanda.data.repoV2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import app.core.domain.entity.Dday
import app.core.domain.repository.DdayRepository
import app.core.client.data.local.LocalStore

import com.tortario.qanda.data.network.DdayApi
import com.tortario.qanda.data.pagingsource.DDayPagingSource

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.coroutines.flow.Flow

class DdayRepositoryImpl(private val ddayApi: DdayApi, localStore: LocalStore) :
    DdayRepository {

    override fun getDdayStream(): Flow<PagingData<Dday>> {
        // The factory builds a fresh DDayPagingSource each time the Pager needs one, such as after
        // an invalidation; pages hold 10 items.
        return Pager(PagingConfig(pageSize = 10)) {
            DDayPagingSource(ddayApi)
        }.flow
    }

    /**
     * The map goes to the API unchanged; this layer does no validation.
     */
    override fun createDay(hashMap: HashMap<String, Any>): Single<Dday> {
        return ddayApi.createDay(hashMap).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Completes with no value; errors from the API pass through to the subscriber.
     */
    override fun deleteDay(id: Int): Completable {
        return ddayApi.deleteDay(id).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getDetailDay(id: Int): Single<Dday> {
        return ddayApi.getDetailDay(id).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes both the changed fields and the target id; the API returns the updated Dday.
     */
    override fun updateDay(hashMap: HashMap<String, Any>, id: Int): Single<Dday> {
        return ddayApi.updateDay(hashMap, id).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
