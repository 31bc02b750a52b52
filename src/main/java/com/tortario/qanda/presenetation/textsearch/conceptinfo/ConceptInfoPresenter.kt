/*
 * Binds a concept info view and passes report and content-log requests to the content platform
 * repository. Each request runs as a fire-and-forget completable that does nothing on success and
 * logs the error to Timber on failure.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo

import app.core.domain.repository.ContentPlatformRepository
import app.core.main.presentation.textsearch.BaseConceptInfoPresenter
import app.core.main.presentation.textsearch.ConceptInfoView
import timber.log.Timber

class ConceptInfoPresenter(
    private val contentPlatformRepository: ContentPlatformRepository
) : BaseConceptInfoPresenter {

    lateinit var view: ConceptInfoView

    override fun attachView(view: Any) {
        // The cast throws a ClassCastException if the object is not a ConceptInfoView; the view is
        // set up as soon as it is attached.
        this.view = view as ConceptInfoView
        this.view.initView()
    }

    override fun reportMessage(sourceType: String, contentId: Int, message: String) {
        // The numeric id is sent as a string, and the message goes under the "reason" key.
        subscribeCompletable(contentPlatformRepository.contentsReport(sourceType, contentId.toString(), hashMapOf("reason" to message)), { }, { Timber.e(it) })
    }

    override fun requestContentLog(type: String, id: Int, fromScreen: String, extras: HashMap<String, String>) {
        subscribeCompletable(contentPlatformRepository.sendContentLog(type, id, fromScreen, extras), {}, { e -> Timber.e(e) })
    }
}
