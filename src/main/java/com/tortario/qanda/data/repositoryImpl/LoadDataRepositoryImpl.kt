/*
 * Fetches version entries from LoadingDataRestApi, with the subscription made on the computation
 * scheduler.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.Version
import com.tortario.qanda.data.network.LoadingDataRestApi
import com.tortario.qanda.data.repository.LoadDataRepository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import retrofit2.adapter.rxjava2.Result

class LoadDataRepositoryImpl(internal var loadingDataRestApi: LoadingDataRestApi) : LoadDataRepository {

    /**
     * Retrofit's Result wrapper turns HTTP and network failures into emitted values rather than
     * onError. No observeOn is applied, so a caller that updates UI has to switch threads itself.
     */
    override fun getVersions(): Observable<Result<List<Version>>> {
        return loadingDataRestApi.getVersions()
                .subscribeOn(Schedulers.computation())
    }
}
