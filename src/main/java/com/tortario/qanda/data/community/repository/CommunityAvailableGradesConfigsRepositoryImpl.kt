/*
 * Reads the community grade list from the remote config key communityAvailableGrades as JSON and
 * uses it in two ways. getAvailableGrades returns the grades as integers. clearAvailableGrades
 * stores in community preferences whether the current user's grade is among them. When reading or
 * decoding throws, the first returns null and the second stores false.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.CommunityAvailableGradesDto
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.community.model.CommunityAvailableGrades
import com.tortario.qanda.domain.community.repository.CommunityAvailableGradesConfigsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

class CommunityAvailableGradesConfigsRepositoryImpl @Inject constructor(
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val json: Json,
    private val communityPreference: CommunityPreference,
    private val getMeUseCase: GetMeUseCase
) : CommunityAvailableGradesConfigsRepository {
    /**
     * Each grade goes through toFloat and then toInt, so a value such as 3.7 truncates to 3.
     */
    override fun getAvailableGrades(): List<Int>? {
        return try {
            json.decodeFromString<CommunityAvailableGradesDto>(
                remoteConfigsRepository.getString("communityAvailableGrades")
            )
                .let { CommunityAvailableGrades(it.grades) }
                .grades
                .map { it.toFloat().toInt() }
        } catch (t: Throwable) {
            Timber.e(t)
            // Null signals a read or decode failure, which callers can tell apart from an empty
            // list.
            null
        }
    }

    override fun clearAvailableGrades() {
        val result = runCatching {
            json.decodeFromString<CommunityAvailableGradesDto>(
                remoteConfigsRepository.getString("communityAvailableGrades")
            ).let { CommunityAvailableGrades(it.grades) }
        }

        result.onSuccess {
            // Example: with grades [1, 2, 3], a user grade of 2 stores true and a grade of 4
            // stores false.
            val isAvailable =
                it.grades.map { it.toFloat().toInt() }.contains(getMeUseCase.getMe().grade)
            val editor = communityPreference.sharedPreferences.edit()
            editor.putBoolean("is_community_available", isAvailable)
            // commit writes synchronously before the method returns.
            editor.commit()
            editor.apply()
        }

        // On failure the flag is set to false, so the community stays unavailable when the config
        // cannot be decoded.
        result.onFailure {
            val editor = communityPreference.sharedPreferences.edit()
            editor.putBoolean("is_community_available", false)
            editor.commit()
            editor.apply()
            Timber.e(it)
        }
    }

}
