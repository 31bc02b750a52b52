/*
 * Offers a nullable property and a suspending fetch, which may also return null.
 */
package com.tortario.qanda.domain.app.repository

interface AdjustRepository {
    val adid: String?
    suspend fun fetchAdid(): String?
}
