/*
 * Presenter behind the grade-setting screen. It flattens the repository's grade groups into one
 * list for the attached view, and on register it sends the chosen grade and routes to the main
 * screen on success.
 */
package com.tortario.qanda.presenetation.englishInfo.grade

import app.data.me.GradeRequest
import app.data.me.MeRepository
import app.data.repository.GradeRepository
import app.qanda.presentation.englishinfo.grade.GradePresenter
import app.qanda.presentation.englishinfo.grade.GradeView
import p1.a.a_2

class EnglishGradePresenter(
    private val meRepository: MeRepository,
    private val gradeRepository: GradeRepository
) : GradePresenter {

    private var view: GradeView? = null

    override fun loadGrades(grade: Int?) {
        grade?.let {
            // With a grade, the flattened list and that grade go to selectGrade so the view can
            // mark it. Without one, showGrades only lists the items.
            view?.selectGrade(gradeRepository.getGradeItems().map { it.items }.flatten(), grade)
        } ?: view?.showGrades(gradeRepository.getGradeItems().map { it.items }.flatten())
    }

    override fun register(grade: Int?) {
        val request = GradeRequest()
        request.grade = grade
        // A null grade sends no request.
        grade?.let {
            subscribeObservable(meRepository.fetchGrade(request), {
                view?.navigateToMain()
            }, {
                a_2.d.d(it)
            })
        }
    }

    override fun attach(view: Any) {
        this.view = view as GradeView
        this.view?.updateView()
    }

    override fun detach() {
        view = null
    }
}
