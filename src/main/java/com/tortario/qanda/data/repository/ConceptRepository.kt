/*
 * Declares two Completable calls that send feedback on a concept article, each tied to an OCR
 * search request id.
 */
package com.tortario.qanda.data.repository

import io.reactivex.Completable

interface ConceptRepository {
    fun sendConceptArticleHelpfulFeedback(
        article_id: Int,
        ocrSearchRequestId: Int,
        helpful: Int
    ): Completable

    fun sendConceptArticleComment(
        article_id: Int,
        ocrSearchRequestId: Int,
        content: String
    ): Completable
}
