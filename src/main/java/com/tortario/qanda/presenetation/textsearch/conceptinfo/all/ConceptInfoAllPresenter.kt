/*
 * Drives the full concept info screen. Attaching sets up the view and, unless the local
 * "all_clear" flag is set, fetches a tutorial result in the background. requestConcept loads one
 * concept and fills each section, hiding sections that have no data. It then builds a single graph
 * list of header items, each followed by the related, previous or next concepts. The like, unlike
 * and tag-log methods send completables whose results are ignored.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.all

import app.core.domain.repository.ContentPlatformRepository
import app.core.main.data.local.LocalStore
import app.core.main.presentation.textsearch.BaseConceptInfoAllPresenter
import app.core.main.presentation.textsearch.ConceptInfoAllView
import app.core.main.presentation.textsearch.conceptinfo.all.ConceptHeaderItem
import app.core.main.presentation.textsearch.conceptinfo.all.TutorialErrorConsumer
import app.core.main.presentation.textsearch.conceptinfo.all.TutorialResultConsumer
import com.tortario.punda.data.PundaRepository
import com.tortario.qanda.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ConceptInfoAllPresenter(
    private val contentPlatformRepository: ContentPlatformRepository,
    private val localStore: LocalStore,
    private val pundaRepository: PundaRepository
) : BaseConceptInfoAllPresenter {

    /**
     * Nullable, and every use goes through a safe call, so updates are skipped while no view is
     * set.
     */
    var view: ConceptInfoAllView? = null

    override fun attachView(view: Any) {
        this.view = view as ConceptInfoAllView
        // Uses the parameter smart-cast to ConceptInfoAllView, which is the same object just
        // stored in the field.
        view.initView()

        when {
            !localStore.hasFlag("all_clear") -> {
                // The request runs on a new thread and delivers to the main thread. The disposable
                // is added to compositeDisposable so it can be disposed together with the others.
                val disposable = pundaRepository.pundaTodayAPI.getTutorialResult()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TutorialResultConsumer(this), TutorialErrorConsumer)
                compositeDisposable.add(disposable)
            }
        }
    }

    override fun requestConcept(conceptId: String) {
        view?.showLoading()
        subscribeSingle(contentPlatformRepository.getConceptById(conceptId, 2), { response ->
            view?.hideLoading()
            // Clearing and resetting first keeps sections from a previously shown concept from
            // staying on screen.
            view?.clearViews()
            view?.resetSections()
            view?.setTitle(response.title)

            // A null or empty list hides its section; otherwise the section is shown and filled.
            // The same pattern repeats for contents, images, exams and tags.
            if (response.relatedItems.isNullOrEmpty()) {
                view?.setRelatedVisible(false)
            } else {
                view?.setRelatedVisible(true)
                view?.setRelatedItems(response.relatedItems)
            }

            if (response.contents.isNullOrEmpty()) {
                view?.setContentVisible(false)
            } else {
                view?.setContentVisible(true)
                view?.setContentItems(response.contents)
            }

            if (response.images.isNullOrEmpty()) {
                view?.setImageVisible(false)
            } else {
                view?.setImageVisible(true)
                view?.setImageItems(response.images)
            }

            if (response.exams.isNullOrEmpty()) {
                view?.setExamVisible(false)
            } else {
                view?.setExamVisible(true)
                view?.setExamItems(response.exams)
            }

            if (response.tags.isNullOrEmpty()) {
                view?.setTagVisible(false)
            } else {
                view?.setTagVisible(true)
                view?.setTagItems(response.tags)
            }

            view?.showContent(true)

            val conceptTitle = response.name
            // apply marks every item in place with type 2 and returns the same list, so the
            // response's lists are changed.
            val relatedConcepts = response.relatedConcepts.apply { forEach { it.type = 2 } }
            val preConcepts = response.prevConcepts.apply { forEach { it.type = 2 } }
            val nextConcepts = response.nextConcepts.apply { forEach { it.type = 2 } }

            // For example, 2 related, 0 previous and 1 next concept give five items: related
            // header, r1, r2, next header, n1.
            val graphItems = arrayListOf<Any>()

            if (relatedConcepts.isNotEmpty()) {
                with(graphItems) {
                    // Only the related header carries the concept name; the previous and next
                    // headers get an empty string.
                    add(ConceptHeaderItem(conceptTitle, R.string.concept_related_concept_title))
                    addAll(relatedConcepts)
                }
            }
            if (preConcepts.isNotEmpty()) {
                with(graphItems) {
                    add(ConceptHeaderItem("", R.string.concept_prev_concept_title))
                    addAll(preConcepts)
                }
            }
            if (nextConcepts.isNotEmpty()) {
                with(graphItems) {
                    add(ConceptHeaderItem("", R.string.concept_next_concept_title))
                    addAll(nextConcepts)
                }
            }

            // With no concepts in any group the list is hidden rather than shown empty.
            if (graphItems.isEmpty()) {
                view?.setListVisible(false)
            } else {
                view?.setListVisible(true)
                view?.setListItems(graphItems)
            }
        }, {
            // On failure only the loading indicator is hidden, so whatever content was shown
            // before stays.
            view?.hideLoading()
            Timber.e(it)
        })
    }

    override fun sendUnlikeReport(conceptId: String?, message: String) {
        // A null id sends nothing, and any failure is dropped silently.
        conceptId?.let {
            subscribeCompletable(contentPlatformRepository.conceptFeedback(conceptId, hashMapOf("like" to false, "text" to message)), { }, {})
        }
    }

    override fun sendLike(conceptId: String?) {
        conceptId?.let {
            // A like sends "text" as null, while an unlike sends the user's message.
            subscribeCompletable(contentPlatformRepository.conceptFeedback(conceptId, hashMapOf("like" to true, "text" to null)), { }, {})
        }
    }

    override fun setQplayQuestionTagLog(type: Int, fromScreen: String, extras: HashMap<String, String>) {
        // Passes null as the error handler instead of a logging lambda.
        subscribeCompletable(contentPlatformRepository.sendQplayQuestionTagLog(type, fromScreen, extras), { }, null)
    }
}
