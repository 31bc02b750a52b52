/*
 * Groups account and logging calls over two APIs: most go to LogRestApi, while getUniversities
 * goes to UniversityRestApi. Each Rx call is subscribed on a new thread and observed on the
 * Android main thread. The point-history paginator is instead constructed around logRestApi. The
 * class keeps no state beyond the two APIs.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.registration.DeviceRegisterInfo
import com.tortario.domain.entity.user.University
import com.tortario.domain.entity.user.UniversityIdCardLog
import com.tortario.qanda.data.network.LogRestApi
import com.tortario.qanda.data.network.UniversityRestApi
import com.tortario.qanda.data.paginator.PointHistoryPaginator
import com.tortario.qanda.data.repository.LogRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.http.FieldMap
import retrofit2.http.QueryMap

class LogRepositoryImpl(
    val logRestApi: LogRestApi,
    val universityRestApi: UniversityRestApi
) : LogRepository {
    /**
     * Returns a fresh paginator on every call, so separate callers do not share paging position.
     */
    override fun getPointHistoryPaginator(): PointHistoryPaginator {
        return PointHistoryPaginator(logRestApi)
    }

    /**
     * Single emits exactly one UniversityIdCardLog or an error, never a stream.
     */
    override fun getUniversityIdCardLog(): Single<UniversityIdCardLog> {
        return logRestApi.getUniversityIdCardLog()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The map is forwarded unchanged to logRestApi.findEmails, and the resulting ArrayList of
     * strings arrives on the main thread.
     */
    @Inject
    override fun findEmails(@QueryMap map: Map<String, String>): Observable<ArrayList<String>> {
        return logRestApi.findEmails(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun changePassword(@FieldMap map: Map<String, String>): Completable {
        return logRestApi.changePassword(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes a HashMap, not a Map like the methods above, and forwards it unchanged.
     */
    override fun getDeviceRegisterInfo(params: HashMap<String, String>): Observable<DeviceRegisterInfo> {
        return logRestApi.getDeviceRegisterInfo(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * image_key is passed through as is, and subscribers see only completion or an error.
     */
    override fun requestVerify(image_key: String): Completable {
        return logRestApi.requestVerify(image_key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This is the only method that uses universityRestApi; name is forwarded unchanged as the
     * lookup value.
     */
    override fun getUniversities(name: String): Observable<List<University>> {
        return universityRestApi.getUniversities(name)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
