/*
 * Presents a KiriBook screen: each request method asks ContentPlatformRepository for data or an
 * action, then passes the result to the attached view or logs the error with Timber. attachView
 * must come first, because every callback reaches the view through a nullable reference and does
 * nothing while it is null. The detail request starts the related-contents request inside its own
 * success path. Loading therefore stays on until both requests finish or one of them fails. A
 * separate timer adds up viewing time over startTimer/stopTimer pairs, and sendLog attaches that
 * total to a view log.
 */
package com.tortario.qanda.presenetation.textsearch.kiribook

import app.core.domain.repository.ContentPlatformRepository
import app.core.feature.data.local.LocalStore
import app.core.feature.ui.kiribook.KiriBookPresenterContract
import app.core.feature.ui.kiribook.KiriBookView
import app.core.feature.ui.kiribook.logging.LogErrorConsumer
import app.core.feature.ui.kiribook.logging.LogSuccessConsumer
import java.util.Calendar
import java.util.HashMap
import timber.log.Timber

class KiriBookPresenter(localStore: LocalStore,
                        private val contentPlatformRepository: ContentPlatformRepository) : KiriBookPresenterContract {

    private var view: KiriBookView? = null

    override fun requestLike(sourceId: String) {
        subscribeObservable(
                contentPlatformRepository.putConceptBookLike(sourceId),
                {
                    view?.setLiked(it, true)
                }, {
            Timber.d(it)
        }
        )
    }

    override fun requestScrap(sourceId: String) {
        subscribeObservable(
                contentPlatformRepository.putConceptBookScrap(sourceId),
                {
                    view?.setScrapped(it, true)

                    // The confirmation message appears only when the result is true, while
                    // setScrapped receives the result either way.
                    if (it) view?.showScrapMessage()
                }, {
            Timber.d(it)
        }
        )
    }

    override fun requestKiriBookDetail(sourceId: String, fromScreen: String, extras: HashMap<String, String>) {

        view?.setLoading(true)

        subscribeObservable(
                contentPlatformRepository.getKiriBookDetail(sourceId, fromScreen, extras),
                {
                    view?.showKiriBook(it)

                    // Related books are fetched only after the detail request succeeds; if the
                    // detail request fails, the related section is left as it was.
                    subscribeObservable(
                            contentPlatformRepository.getRelatedConceptBookContents(sourceId),
                            {
                                // An empty list hides the related section instead of showing it
                                // with no items.
                                if (it.isEmpty()) {
                                    view?.setRelatedVisible(false)
                                } else {
                                    view?.setRelatedVisible(true)
                                    view?.showRelatedConceptBooks(it)
                                }

                                view?.setLoading(false)
                            }, {
                        view?.setRelatedVisible(false)
                        view?.setLoading(false)
                    }
                    )
                }, {
            Timber.d(it)
            view?.setLoading(false)
        }
        )
    }

    override fun requestCommentCount(sourceId: String) {
        subscribeObservable(
                contentPlatformRepository.getCommentCount("book", sourceId),
                {
                    view?.setCommentCount(it)
                }, {
            Timber.d(it)
        }
        )
    }

    override fun requestSubscribe(channelId: Int) {
        subscribeObservable(
                contentPlatformRepository.subscribeChannel(channelId),
                {
                    view?.setSubscribed(it, true)

                    if (it) view?.showSubscribeMessage()
                }, {
            Timber.d(it)
        }
        )
    }

    // logging
    private var startTimeMillis: Long? = null
    private var elapsedMillis: Long = 0L

    override fun startTimer() {
        startTimeMillis = Calendar.getInstance().timeInMillis
    }

    override fun stopTimer() {
        // A stop without a matching start is ignored, and clearing startTimeMillis keeps a second
        // stop from counting the same span twice. For example, a start at 1000 and a stop at 4000
        // add 3000 to elapsedMillis.
        if (startTimeMillis != null) {
            val length = Calendar.getInstance().timeInMillis - startTimeMillis!!
            elapsedMillis += length
            startTimeMillis = null
        }
    }

    override fun sendLog(sourceId: String, fromScreen: String, extras: HashMap<String, String>) {
        // Nothing is sent until some time has been measured. elapsedMillis is never reset, so
        // later calls send the running total. The caller's extras map is changed in place to carry
        // it.
        if (elapsedMillis > 0) {
            extras["elapsed"] = elapsedMillis.toString()
            contentPlatformRepository.postViewLog(sourceId, fromScreen, extras)
                    .subscribe(LogSuccessConsumer(this),
                            LogErrorConsumer(this))
        }
    }

    override fun report(sourceId: String, reason: String) {
        val params = mapOf("reason" to reason)
        // The success callback is empty, so only failures are logged.
        subscribeCompletable(contentPlatformRepository.setConceptBookReport(sourceId, params), {

        }, {
            Timber.d(it)
        })

    }

    override fun attachView(view: Any) {
        // The cast throws if the argument is not a KiriBookView.
        this.view = view as KiriBookView
        this.view!!.onAttach()
    }
}
