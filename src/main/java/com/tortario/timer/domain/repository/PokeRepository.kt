/*
 * Declares suspend calls that poke a user and switch or query their poke setting.
 */
package com.tortario.timer.domain.repository

interface PokeRepository {
    suspend fun pokeUser(userId: Int)
    suspend fun switchPokeOn(userId: Int)
    suspend fun switchPokeOff(userId: Int)
    suspend fun isUserPokeOn(userId: Int): Boolean
}
