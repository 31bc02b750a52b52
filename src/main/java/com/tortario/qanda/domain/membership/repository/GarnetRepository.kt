/*
 * Contract for reading a garnet transfer by id, possibly null, and sending one.
 */
package com.tortario.qanda.domain.membership.repository

import com.tortario.qanda.domain.membership.model.GarnetTransfer

interface GarnetRepository {
    suspend fun fetchTransfer(garnetId: Int): GarnetTransfer?
    suspend fun sendTransfer(garnetId: Int, count: Int, message: String)
}
