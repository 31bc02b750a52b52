/*
 * Loads a formula note for the attached view through the content repository. requestFormulaInfo
 * shows progress, fetches the note and unwraps formulaNote, then on success hides progress,
 * scrolls to top and displays it, or on failure logs and hides progress. attachView must run
 * before any request, because the view reference starts null.
 */
package com.tortario.qanda.presenetation.textsearch.formulainfo

import com.tortario.domain.repository.ContentPlatformRepository
import com.tortario.qanda.presenetation.textsearch.FormulaInfoPresenterContract
import com.tortario.qanda.presenetation.textsearch.FormulaInfoView
import javax.inject.Inject
import timber.log.Timber

class FormulaInfoPresenter @Inject constructor(
    private val contentPlatformRepository: ContentPlatformRepository
) : FormulaInfoPresenterContract {

    private var view: FormulaInfoView? = null

    override fun requestFormulaInfo(formulaId: String, fromScreen: String, extras: HashMap<String, String>) {
        view?.showProgress()
        val observable = contentPlatformRepository.getFormulaNoteContent(formulaId, fromScreen, extras)
            .map { it.formulaNote }
        subscribeSafely(observable, {
            view?.hideProgress()
            view?.scrollToTop()
            view?.showFormulaInfo(it)
        }, {
            Timber.d(it)
            view?.hideProgress()
        })
    }

    override fun attachView(view: Any) {
        // Throws ClassCastException for anything that is not a FormulaInfoView; initView runs
        // right away as part of attaching.
        this.view = view as FormulaInfoView
        this.view?.initView()
    }

    override fun detachView() {
    }
}
