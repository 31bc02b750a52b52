/*
 * Connects SchoolMealView to the school meal repository and the membership use case. confirm()
 * chooses a view action from the HTTP status of the registered-school check. registerSchool()
 * saves a choice and updates the view. The view reference lives between attachView and detachView,
 * and while it is null every view call is skipped.
 */
package com.tortario.qanda.presenetation.meal

import com.tortario.domain.entity.school.SchoolItem
import com.tortario.domain.repository.SchoolMealRepository
import com.tortario.domain.usecase.MembershipUseCase
import com.tortario.qanda.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class SchoolMealMainPresenter @Inject constructor(
    private val schoolMealRepository: SchoolMealRepository,
    private val meRepository: MembershipUseCase
) : SchoolMealPresenter {

    private var view: SchoolMealView? = null

    override fun confirm() {
        subscribe(schoolMealRepository.confirmSchool(), {
            // 200 sets the title to the returned name, or to an empty string if there is no body;
            // 204 opens the school dialog; other codes do nothing.
            when (it.response()?.raw()?.code()) {
                200 -> {
                    view?.setTitle(it.response()?.body()?.name ?: "")
                }
                204 -> {
                    view?.showSchoolDialog()
                }
            }
        }, {
            Timber.d(it)
        })
    }

    override fun registerSchool(
        schoolName: String
    ) {
        // On success the title, toast and refresh come first, then membership is fetched again on
        // the io scheduler, with its result ignored and only errors logged.
        subscribe(schoolMealRepository.registerSchool(schoolName), {
            view?.setTitle(it.name)
            view?.showToast(R.string.fragment_school_register)
            view?.refresh()

            meRepository.getMembership()
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Timber.d(error) })
        }, {
            Timber.d(it)
        })
    }

    override fun getSchoolList(schoolName: String): Observable<List<SchoolItem>> =
        schoolMealRepository.getSchoolList(schoolName)

    override fun attachView(view: Any) {
        // Throws ClassCastException if the object is not a SchoolMealView.
        this.view = view as SchoolMealView
    }

    override fun detachView() {
        // The view is cleared before the parent's detach runs.
        view = null
        super.detachView()
    }
}
