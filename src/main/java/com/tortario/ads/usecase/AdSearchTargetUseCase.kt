/*
 * Reads a stored JSON map of Long to Long once, on first use, and returns that same map on every
 * call.
 */
package com.tortario.ads.usecase

import com.app.ads.usecase.ShownHistoryTypeToken
import com.app.core.data.local.LocalStore
import com.google.gson.Gson

class AdSearchTargetUseCase(private val localStore: LocalStore) {

    private val endDateMap by lazy {
        localStore.readString("cached_shown_history_id", null)
            ?.let { Gson().fromJson<HashMap<Long, Long>?>(it, ShownHistoryTypeToken().type) }
            ?: hashMapOf()
    }

    fun getShownHistory(): HashMap<Long, Long> = endDateMap
}
