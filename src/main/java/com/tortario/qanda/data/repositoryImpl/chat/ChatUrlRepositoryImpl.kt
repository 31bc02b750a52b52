/*
 * Produces chat URLs in two ways. getChatUrl and getChatUrlV3 append a fixed set of device and app
 * query parameters to a URL the caller gives, and they differ only in handler_version. The suspend
 * methods fetch the room, question and contact URLs from the chat API on the IO dispatcher.
 */
package com.tortario.qanda.data.repositoryImpl.chat

import app.core.data.source.local.LocalStore
import app.core.domain.repository.ChatUrlRepository
import com.tortario.qanda.data.network.ChatRestApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class ChatUrlRepositoryImpl(
    private val localStore: LocalStore,
    private val api: ChatRestApi,
    private val deviceId: String,
    private val appVersion: Int,
    private val packageName: String,
    private val screenWidth: Int,
    private val apMacAddress: String?
) : ChatUrlRepository {

    override fun getChatUrl(url: String) = buildUrl(url, 1)

    override fun getChatUrlV3(url: String) = buildUrl(url, 3)

    /**
     * await suspends until the Rx source emits, and any API error is thrown to the caller from
     * here.
     */
    override suspend fun getChatRoomUrl(id: String) = withContext(Dispatchers.IO) {
        api.getChatRoomUrl(id)
            .await()
            .chatRoom.url
    }

    override suspend fun getQuestionUrl() = withContext(Dispatchers.IO) {
        // The question and contact URLs use the same endpoint with a type string and a null second
        // argument, and they read url straight from the response rather than through chatRoom.
        api.getChatRoomUrl("question", null)
            .await()
            .url
    }

    override suspend fun getContactUrl() = withContext(Dispatchers.IO) {
        api.getChatRoomUrl("contact", null)
            .await()
            .url
    }

    /**
     * "?" is always appended and values are not URL-encoded, so the given url should have no query
     * yet. For example, "/chat" with version 3 starts "/chat?qanda_base_url=" and contains
     * "&handler_version=3".
     */
    private fun buildUrl(
        url: String,
        version: Int
    ) = StringBuilder(url).apply {
        append("?qanda_base_url=")
        append(localStore.baseUrl)
        append("&device_id=")
        append(deviceId)
        append("&app_version=")
        append(appVersion)
        append("&app_id=")
        append(packageName)
        append("&handler_version=")
        append(version)
        append("&screen_width=")
        append(screenWidth)
        append("&device_type=android")

        // ap_mac is added only for a non-empty address, and a null or empty value leaves the
        // parameter out.
        if (!apMacAddress.isNullOrEmpty()) {
            append("&ap_mac=")
            append(apMacAddress)
        }
    }.toString()
}
