/*
 * Groups account-related calls: a point history paginator, email search, password change,
 * university search, ID card verification, and device registration info.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.registration.DeviceRegisterInfo
import com.tortario.domain.entity.user.University
import com.tortario.domain.entity.user.UniversityIdCardLog
import com.tortario.qanda.data.paginator.PointHistoryPaginator

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.FieldMap
import retrofit2.http.QueryMap

interface LogRepository {
    fun getPointHistoryPaginator(): PointHistoryPaginator
    fun findEmails(@QueryMap map: Map<String, String>): Observable<ArrayList<String>>
    fun changePassword(@FieldMap map: Map<String, String>): Completable
    fun getUniversities(name: String): Observable<List<University>>

    /**
     * Emits one UniversityIdCardLog or an error.
     */
    fun getUniversityIdCardLog(): Single<UniversityIdCardLog>
    /**
     * Completes with no value, so a caller learns only whether the verification request succeeded.
     */
    fun requestVerify(image_key: String): Completable

    /**
     * Takes a mutable HashMap of string parameters, unlike the read-only Map used by findEmails
     * and changePassword.
     */
    fun getDeviceRegisterInfo(params: HashMap<String, String>): Observable<DeviceRegisterInfo>
}
