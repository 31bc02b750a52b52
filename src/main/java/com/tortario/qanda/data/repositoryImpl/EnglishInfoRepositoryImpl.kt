/*
 * Passes each repository call straight to EnglishInfoRestApi with no scheduling, caching or
 * mapping, so callers choose the threads.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.qanda.data.network.EnglishInfoRestApi
import common.app.domain.repository.EnglishInfoRepository
import javax.inject.Inject

/** The English user's settings, straight from the server. */
class EnglishInfoRepositoryImpl @Inject constructor(
    private val api: EnglishInfoRestApi
) : EnglishInfoRepository {
    override fun getCountries() = api.getCountries()

    override fun updateNationality(body: Map<String, Int>) = api.updateNationality(body)

    /**
     * The singular repository name maps to the API call that returns the whole exam list.
     */
    override fun getEnglishExam() = api.getEnglishExams()

    override fun updateUserEnglishExam(body: Map<String, String?>) = api.updateUserEnglishExam(body)
}
