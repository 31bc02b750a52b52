/*
 * Keeps community state in one private SharedPreferences file and converts it through the injected
 * Json. Two lists are stored as single JSON strings: popup cache entries, copied field by field
 * between domain models and DTOs, and recent search strings. The popup cache paths log and swallow
 * any exception. The recent search paths let decode errors reach the caller. Boolean flags are
 * read and written directly under literal keys.
 */
package com.tortario.qanda.data.community.source.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tortario.qanda.data.community.model.CommunityAcceptInducePopupCacheDto
import com.tortario.qanda.data.community.source.local.CommunityConstants.COMMUNITY_ACCEPT_INDUCE_POPUP_CACHE_KEY
import com.tortario.qanda.data.community.source.local.CommunityConstants.RECENT_SEARCH_KEY
import com.tortario.qanda.domain.community.model.CommunityAcceptInducePopupCache
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class CommunityPreference @Inject constructor(
    @ApplicationContext context: Context,
    private val json: Json,
) {
    /**
     * Opened once at construction in MODE_PRIVATE; every read and write in the class goes through
     * this instance.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("preferences.community", Context.MODE_PRIVATE)

    /**
     * Returns the same instance as prefs rather than a separate file.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs

    /**
     * Whether community serves this user (stored by the available-grades config as "is_community_available").
     */
    val isCommunityEnabled: Boolean
        get() = prefs.getBoolean("is_community_available", false)

    /**
     * A missing key falls back to "[]", so the first load yields an empty list; each DTO becomes a
     * domain entry with the same postId and createdAt.
     */
    fun loadAcceptInducePopupCaches(): List<CommunityAcceptInducePopupCache> =
        try {
            json.decodeFromString(
                ListSerializer(CommunityAcceptInducePopupCacheDto.serializer()),
                prefs.getString(COMMUNITY_ACCEPT_INDUCE_POPUP_CACHE_KEY, "[]")
                    ?: "[]",
            ).map { dto ->
                CommunityAcceptInducePopupCache(
                    postId = dto.postId,
                    createdAt = dto.createdAt,
                )
            }
        } catch (e: Exception) {
            // Any failure, including a malformed stored string, is logged here.
            timber.log.Timber.e(e)
            // Corrupt data therefore looks the same to callers as no data.
            emptyList()
        }

    /**
     * No exception is caught here, so a stored value that is not a JSON string array makes
     * decoding throw to the caller; checkNotNull throws IllegalStateException if getString yields
     * null.
     */
    fun getRecentSearches(): List<String> {
        return json.decodeFromString(
            ListSerializer(String.serializer()),
            checkNotNull(prefs.getString(RECENT_SEARCH_KEY, "[]"))
        )
    }

    /**
     * Replaces the whole stored list with the given one, keeping its order; an empty list is
     * written as "[]".
     */
    fun saveAcceptInducePopupCaches(caches: List<CommunityAcceptInducePopupCache>) {
        try {
            // The androidx edit helper applies the change asynchronously by default.
            prefs.edit {
                putString(
                    COMMUNITY_ACCEPT_INDUCE_POPUP_CACHE_KEY,
                    json.encodeToString(
                        ListSerializer(CommunityAcceptInducePopupCacheDto.serializer()),
                        caches.map { cache ->
                            CommunityAcceptInducePopupCacheDto(
                                postId = cache.postId,
                                createdAt = cache.createdAt,
                            )
                        },
                    ),
                )
            }
        } catch (e: Exception) {
            // If encoding or editing fails, the error is logged and the previous stored list stays
            // in place.
            timber.log.Timber.e(e)
        }
    }

    /**
     * Stores the flag under a literal key rather than one from CommunityConstants.
     */
    fun setForceCommunityCache(value: Boolean) {
        prefs.edit {
            putBoolean("force_community_cache", value)
        }
    }

    /**
     * Overwrites the previous searches entirely; any de-duplication or size limit must already be
     * applied to the list passed in.
     */
    fun saveRecentSearches(searches: List<String>) {
        prefs.edit {
            putString(
                RECENT_SEARCH_KEY,
                json.encodeToString(ListSerializer(String.serializer()), searches)
            )
            commit()
        }
    }

    companion object
}
