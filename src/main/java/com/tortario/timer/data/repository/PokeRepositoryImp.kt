/*
 * Wraps the poke endpoints of the remote API and turns each response's status code into a result
 * or an HttpException. Only a successful poke also updates the local ranking store through the
 * DAO.
 */
package com.tortario.timer.data.repository

import com.tortario.timer.data.api.PokeApi
import com.tortario.timer.data.db.StudyGroupRankingDao
import com.tortario.timer.domain.repository.PokeRepository
import retrofit2.HttpException

class PokeRepositoryImp(
    private val pokeApi: PokeApi,
    private val studyGroupRankingDao: StudyGroupRankingDao
) : PokeRepository {
    override suspend fun switchPokeOff(userId: Int) {
        val response = pokeApi.switchPokeOff(PokeSwitchRequest(userId = userId))

        // Only 201 counts as success here, whereas switching poke on expects 204.
        if (response.code() != 201) {
            throw HttpException(response)
        }
    }

    override suspend fun isUserPokeOn(userId: Int): Boolean {
        val response = pokeApi.isUserPokeOn(userId)

        // A 200 reply means poke is off; any other code, errors included, returns true without
        // throwing.
        return when (response.code()) {
            200 -> false
            else -> true
        }
    }

    override suspend fun pokeUser(userId: Int) {
        val response = pokeApi.pokeUser(userId)

        when (response.code()) {
            // The local poke flag is set only after the server replies 201 or 204.
            201, 204 -> {
                studyGroupRankingDao.updatePokeStatus(userId, true)
            }
            else -> throw HttpException(response)
        }
    }

    override suspend fun switchPokeOn(userId: Int) {
        val response = pokeApi.switchPokeOn(userId)

        if (response.code() != 204) {
            throw HttpException(response)
        }
    }

}
