/*
 * Loads English exams from the repository, keeps a copy for local name search, and sends the
 * chosen exam ids back to the repository. The view is held from attach to detach, and results are
 * forwarded to it only while it is set; failures are just printed.
 */
package com.tortario.qanda.presenetation.englishInfo.exam

import common.app.domain.repository.EnglishInfoRepository
import core.app.qanda.presentation.englishinfo.exam.EnglishExamSettingPresenterApi
import core.app.qanda.presentation.englishinfo.exam.EnglishExamSettingView
import com.tortario.domain.entity.englishInfo.EnglishExam

class EnglishExamSettingPresenter(
    private val repository: EnglishInfoRepository
) : EnglishExamSettingPresenterApi {

    private var view: EnglishExamSettingView? = null

    /**
     * Null until the first load succeeds, so search does nothing before then.
     */
    private var allExams: List<Any>? = null


    override fun attach(view: Any) {
        // The cast throws for objects that are not an EnglishExamSettingView; setupViews is then
        // called right away.
        this.view = view as EnglishExamSettingView
        view.setupViews()
    }

    override fun loadExams() {
        val single = repository.getEnglishExam()
        subscribeSingle(
            single,
            {
                val temp = arrayListOf<Any>()
                temp.addAll(it)
                allExams = temp
                view?.showExams(it)
            },
            {
                it.printStackTrace()
            }
        )
    }

    override fun registerExams(examIds: List<Int>?, isAllSelected: Boolean) {
        // Ids become one comma-separated string, e.g. [3, 7] gives "3,7"; null ids put a null
        // value under "exams".
        val examParam = examIds?.joinToString(",")
        val body = mapOf("exams" to examParam)

        val completable = repository.updateUserEnglishExam(body)
        subscribeCompletable(
            completable,
            {
                view?.navigateToMain()
            },
            {
                it.printStackTrace()
            }
        )
    }

    override fun search(query: String) {
        allExams?.let { exams ->
            val searchedExam = exams.filterIsInstance<EnglishExam>().filter {
                // Case-insensitive substring match; exams with a null name never match.
                it.name?.contains(query, ignoreCase = true) == true
            }
            view?.showExams(searchedExam)
        }
    }

    override fun detach() {
        this.view = null
    }
}
