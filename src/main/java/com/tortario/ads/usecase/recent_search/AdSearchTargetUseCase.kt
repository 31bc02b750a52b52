/*
 * Reads a JSON map of Long to Long from local storage once, on first use, and returns that same
 * mutable map on every later call; a missing value gives an empty map.
 */
package com.tortario.ads.usecase.recent_search

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.qanda.data.common.source.local.LocalStore

class AdSearchTargetUseCase(
    private val localStore: LocalStore
) {
    private val endDateMap = lazy {
        val json = localStore.getString(
            "cached_shown_history_id",
            null
        )
        json?.let { Gson().fromJson<HashMap<Long, Long>>(it, object : TypeToken<HashMap<Long, Long>>() {}.type) }
            ?: hashMapOf()
    }

    fun getEndDateMap(): HashMap<Long, Long> {
        return endDateMap.value
    }
}
