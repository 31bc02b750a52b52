/*
 * Fetches the Version list wrapped in a retrofit Result, so HTTP and network errors can arrive as
 * values.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.Version

import io.reactivex.Observable

import retrofit2.adapter.rxjava2.Result

interface LoadDataRepository {
    fun getVersions(): Observable<Result<List<Version>>>
}
