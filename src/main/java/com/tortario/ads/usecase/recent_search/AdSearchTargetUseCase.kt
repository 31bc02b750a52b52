package com.tortario.ads.usecase.recent_search

import core.app.app.internal.search.EndDateMapTypeToken
import core.app.data.local.store.LocalStore
import com.google.gson.Gson

class AdSearchTargetUseCase(
    private val localStore: LocalStore
) {
    /**
     * Read once on first access, so later store writes are not picked up. A missing key gives an
     * empty map.
     */
    private val endDateMap = lazy {
        val json = localStore.getString(
            "cached_shown_history_id",
            null
        )
        json?.let { Gson().fromJson<HashMap<Long, Long>>(it, EndDateMapTypeToken().type) }
            ?: hashMapOf()
    }

    fun getEndDateMap(): HashMap<Long, Long> {
        return endDateMap.value
    }
}
