/*
 * Declares how chat and socket URLs are obtained, per school id or without one; getWebSocketUrl
 * may yield null.
 */
package com.tortario.qanda.domain.chat.repository

interface ChatUrlRepository {

    suspend fun fetchChatUrl(schoolId: String): String

    fun getChatUrl(schoolId: String): String

    fun getSocketUrl(schoolId: String): String

    suspend fun getWebSocketUrl(): String?

    suspend fun getRefreshedUrl(): String
}
