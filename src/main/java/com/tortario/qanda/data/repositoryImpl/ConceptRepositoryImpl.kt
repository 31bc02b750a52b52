/*
 * Forwards concept-article feedback and comments to the REST API without changing any arguments.
 * Each returned Completable subscribes on a fresh thread from Schedulers.newThread, so the
 * upstream work is kept off the caller's thread. It delivers completion or error on the Android
 * main thread, so callers can touch views directly in their handlers.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.qanda.data.network.ConceptRestApi
import com.tortario.qanda.data.repository.ConceptRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConceptRepositoryImpl(
    val conceptRestApi: ConceptRestApi
) : ConceptRepository {
    override fun sendConceptArticleHelpfulFeedback(
        article_id: Int,
        ocrSearchRequestId: Int,
        helpful: Int
    ): Completable {
        // helpful is passed through as an Int as it stands; no range is enforced here.
        return conceptRestApi.sendConceptArticleHelpfulFeedback(
            article_id,
            ocrSearchRequestId,
            helpful
        ).subscribeOn(
            Schedulers.newThread()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    override fun sendConceptArticleComment(
        article_id: Int,
        ocrSearchRequestId: Int,
        content: String
    ): Completable {
        return conceptRestApi.sendConceptArticleComment(
            article_id,
            ocrSearchRequestId,
            content
        ).subscribeOn(
            Schedulers.newThread()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
    }
}
