/*
 * Fetches curriculum picker data from the REST API, either for a grade category or for a grade
 * category limited by a teacher ID. Both Observables subscribe on Schedulers.computation and emit
 * on the Android main thread. The constructor is marked @Inject, so a dependency-injection
 * container can build this class from a CurriculumRestApi.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.CurriculumPicker
import com.tortario.qanda.data.network.CurriculumRestApi
import com.tortario.qanda.data.repository.CurriculumRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CurriculumRepositoryImpl @Inject constructor(
    val curriculumRestApi: CurriculumRestApi
) : CurriculumRepository {
    override fun getCurriculumPicker(grade_category: Int): Observable<CurriculumPicker> {
        return curriculumRestApi.getCurriculumPickerData(
            grade_category
        ).subscribeOn(
            Schedulers.computation()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Passes grade_category and teacherId to the API unchanged; any filtering happens on the API
     * side.
     */
    override fun getTeacherAllowedCurriculumPicker(
        grade_category: Int,
        teacherId: Int
    ): Observable<CurriculumPicker> {
        return curriculumRestApi.getTeacherAllowedCurriculumPickerData(
            grade_category,
            teacherId
        ).subscribeOn(
            Schedulers.computation()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
    }
}
