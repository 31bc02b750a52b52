/*
 * Fetches JSON strings by URL through the emoji API, keeps each result in memory under its key,
 * and stores a boolean flag locally.
 */
package com.tortario.qanda.data.constant.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.constant.source.remote.EmojiRestApi
import com.tortario.qanda.domain.constant.repository.ConstantRepository

import retrofit2.await
import javax.inject.Inject

class ConstantRepositoryImpl @Inject constructor(
    private val emojiRestApi: EmojiRestApi,
    private val localStore: LocalStore
) : ConstantRepository {

    /**
     * Entries are never removed while this instance lives.
     */
    private val cache = hashMapOf<String, String>()

    /**
     * Returns the cached string when present. Otherwise it awaits the call, and a thrown error
     * leaves the key uncached.
     */
    override suspend fun loadJsonString(key: String): String =
        cache[key] ?: emojiRestApi.loadJsonStringFromUrl(key).await().also {
            cache[key] = it
        }

    override fun setUseCache(isUse: Boolean) {
        localStore.putBoolean("switch_gifticon", isUse)
    }
}
