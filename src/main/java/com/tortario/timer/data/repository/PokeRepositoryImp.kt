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

        // Only 201 counts as success here; any other value throws HttpException built from the
        // response.
        if (response.a.d != 201) {
            throw HttpException(response)
        }
    }

    override suspend fun isUserPokeOn(userId: Int): Boolean {
        val response = pokeApi.isUserPokeOn(userId)

        // Only 200 yields false; every other value, error ones included, yields true without
        // throwing.
        return when (response.a.d) {
            200 -> false
            else -> true
        }
    }

    override suspend fun pokeUser(userId: Int) {
        val response = pokeApi.pokeUser(userId)

        when (response.a.d) {
            // On 201 or 204 the local ranking flag is set; on any other value nothing is stored.
            201, 204 -> {
                studyGroupRankingDao.updateRankingFlag(userId, true)
            }
            else -> throw HttpException(response)
        }
    }

    override suspend fun switchPokeOn(userId: Int) {
        val response = pokeApi.switchPokeOn(userId)

        // Unlike switchPokeOff, only 204 is accepted.
        if (response.a.d != 204) {
            throw HttpException(response)
        }
    }

}
