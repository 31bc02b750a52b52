/*
 * Loads, caches, edits and rates a translation result through the repository and reports each
 * outcome to whichever view is attached. A single cached TranslateResult is shared across views:
 * loadTranslationResult and requestModify store it, and the next attachView hands it straight to
 * showTranslationResult. Each callback checks the view's contract type, so only a DetectorView is
 * sent back after loading, only an EditView after a modify, and only a ResultView gets its
 * feedback buttons updated. With no view attached, results are still cached and errors are only
 * logged.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import shared.core.domain.entity.TranslateResult
import shared.core.domain.repository.EnglishTranslationRepository
import shared.core.app.ui.translate.EnglishDetectorPresenter
import shared.core.app.ui.translate.EnglishTranslateContract
import shared.core.app.ui.translate.EnglishTranslateView
import com.tortario.qanda.R
import timber.log.Timber

class EnglishTranslatePresenter(englishTranslationRepository: EnglishTranslationRepository) : EnglishDetectorPresenter {

    private val repository = englishTranslationRepository
    private var translationResult: TranslateResult? = null
    private var view: EnglishTranslateView? = null

    override fun attachView(view: EnglishTranslateView) {
        this.view = view
        // Replays the cache at once, including null, which the result fragment shows as its empty
        // layout.
        view.showTranslationResult(translationResult)
    }

    override fun detachView() {
        view = null
    }

    /**
     * Only a DetectorView gets goBack here. On failure the cache is cleared and the error is shown,
     * so the result screen then shows its empty layout rather than an earlier result.
     */
    override fun loadTranslationResult(imageKey: String) {
        subscribeWithCallbacks(
                repository.loadTranslationResult(imageKey),
                {
                    // The cache is set before goBack so that the screen shown next finds the new
                    // result when it attaches.
                    translationResult = it
                    (view as? EnglishTranslateContract.DetectorView)?.run { goBack() }
                },
                {
                    Timber.d(it)
                    translationResult = null
                    view?.run {
                        showError(it)
                    }
                    (view as? EnglishTranslateContract.DetectorView)?.run {
                        goBack()
                    }
                }
        )
    }

    override fun setLikeFeedback(id: Int, feedback: Int) {
        subscribeCompletable(
                repository.addLikeFeedback(id, feedback),
                {
                    (view as? EnglishTranslateContract.ResultView)?.run {
                        // The buttons change only after the repository call succeeds, so on
                        // failure the earlier selection stays.
                        updateFeedbackButtons(id, feedback)
                    }
                },
                {
                    Timber.d(it)
                    view?.run {
                        showError(it)
                    }
                }
        )
    }

    override fun deleteLikeFeedback(id: Int) {
        subscribeCompletable(
                repository.deleteLikeFeedback(id),
                {
                    (view as? EnglishTranslateContract.ResultView)?.run {
                        // Passing null clears both the like and the dislike selection.
                        updateFeedbackButtons(id, null)
                    }
                },
                {
                    Timber.d(it)
                    view?.run {
                        showError(it)
                    }
                }
        )
    }

    override fun sendTextFeedback(id: Int, feedback: String) {
        subscribeCompletable(
                repository.sendTextFeedback(id, feedback),
                {
                    view?.run {
                        showMessage(R.string.post_translation_feedback_success)
                    }
                },
                {
                    Timber.d(it)
                    view?.run {
                        showError(it)
                    }
                }
        )
    }

    override fun requestModify(result: TranslateResult, modifiedText: String) {
        subscribeWithCallbacks(
                repository.requestModify(result.id, modifiedText),
                {
                    // On failure the cache keeps the earlier result and an EditView is not sent
                    // back.
                    translationResult = it
                    (view as? EnglishTranslateContract.EditView)?.run {
                        goBack()
                    }
                },
                {
                    Timber.d(it)
                    view?.run {
                        showError(it)
                    }
                }
        )
    }
}
