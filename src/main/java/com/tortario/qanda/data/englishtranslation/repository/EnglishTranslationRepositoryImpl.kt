/*
 * Wraps the OCR translation REST calls behind the domain repository: each call suspends on its
 * Retrofit Call with await and, where a result is expected, maps the returned DTO to
 * OcrTranslationResult. Request bodies are single-entry maps whose key names are what the server
 * reads. Changing a translation's text takes two requests in a fixed order, a PUT on the id
 * followed by a GET of the same id.
 */
package com.tortario.qanda.data.englishtranslation.repository

import com.tortario.qanda.data.englishtranslation.model.toOcrTranslationResult
import com.tortario.qanda.data.englishtranslation.source.remote.EnglishTranslationRestApi
import com.tortario.qanda.domain.englishtranslation.model.OcrTranslationResult
import com.tortario.qanda.domain.englishtranslation.repository.EnglishTranslationRepository
import retrofit2.await

class EnglishTranslationRepositoryImpl(
    private val englishTranslationRestApi: EnglishTranslationRestApi
) : EnglishTranslationRepository {

    /**
     * The map is sent as the JSON body {"image_key": imageKey}; await throws if the server answers
     * with a non-success status, so no partial result is returned.
     */
    override suspend fun translateImage(imageKey: String): OcrTranslationResult {
        return englishTranslationRestApi.requestTranslation(hashMapOf("image_key" to imageKey))
            .await()
            .toOcrTranslationResult()
    }

    /**
     * Not part of the repository interface; here it serves as the second step of getTranslation.
     */
    suspend fun getTranslationResult(id: Long): OcrTranslationResult {
        return englishTranslationRestApi.getTranslationResult(id).await().toOcrTranslationResult()
    }

    override suspend fun reportTranslation(id: Long, text: String) {
        englishTranslationRestApi.postTextFeedback(id, hashMapOf("feedback" to text)).await()
    }

    override suspend fun getTranslation(id: Long, text: String): OcrTranslationResult {
        // The modify response is ignored; the updated result is fetched again.
        englishTranslationRestApi.modifyTranslationText(id, hashMapOf("changed_text" to text)).await()
        return getTranslationResult(id)
    }

    /**
     * Only the like_feedback resource of this id is deleted.
     */
    override suspend fun deleteTranslation(id: Long) {
        englishTranslationRestApi.deleteLikeFeedback(id).await()
    }

    /**
     * Unlike text feedback, the value is sent as a JSON number.
     */
    override suspend fun setFeedback(id: Long, feedback: Int) {
        englishTranslationRestApi.setLikeFeedback(id, hashMapOf("feedback" to feedback)).await()
    }

}
