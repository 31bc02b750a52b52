/*
 * Links the grade screen to the grade and account repositories. It keeps an optional view
 * reference, and every view call goes through a null-safe call, so results that arrive after
 * detachView are dropped. Parent grades are passed to the view as they are. Child grades are built
 * from a matching parent's child ids. Registering a grade either saves it through the account
 * repository and then navigates, or returns it to the caller straight away.
 */
package com.tortario.qanda.presenetation.grade

import app.core.domain.account.GradeRequest
import app.core.domain.account.MeRepository
import app.core.domain.model.grade.ChildGradeItem
import app.core.domain.repository.GradeRepository
import app.core.presentation.screen.grade.QuizGradePresenter
import app.core.presentation.screen.grade.QuizGradeSettingView
import p1.a.a

class GradeSettingPresenter(
    private val schoolGradeRepository: GradeRepository,
    private val meRepository: MeRepository
) : QuizGradePresenter {

    private var view: QuizGradeSettingView? = null

    override fun attachView(view: QuizGradeSettingView) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun loadParentGrades() {
        view?.showParentGrades(schoolGradeRepository.getParentGrades())
    }

    override fun loadChildGrades(parentGradeIndex: Int) {
        val children = schoolGradeRepository
            .getParentGrades()
            .find { (it.id ?: 0) == parentGradeIndex }
            ?.childGrades
            ?.map { ChildGradeItem(schoolGradeRepository.getChildGradeName(it.id)) }

        view?.showChildGrades(children)
    }

    override fun selectChildGrade(parentGradeIndex: Int, childGradeIndex: Int): Int {
        return schoolGradeRepository.selectChildGrade(parentGradeIndex, childGradeIndex)
    }

    override fun registerGrade(childGradeIndex: Int, isTutorial: Boolean) {
        val gradeRequest = GradeRequest()
        gradeRequest.grade = childGradeIndex

        // Only the tutorial path saves the grade remotely, and it navigates only when the save
        // succeeds.
        if (isTutorial) {
            subscribeWithHandlers(
                meRepository.setGrade(gradeRequest),
                { view?.navigateToMain() },
                RegisterGradeErrorHandler
            )
        } else {
            // Outside the tutorial, nothing is saved here; the index goes back to the calling
            // screen.
            view?.returnGradeResult()
        }
    }

    private object RegisterGradeErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            a.d.d(error)
        }
    }
}
