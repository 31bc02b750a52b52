/*
 * Fetches menu data through MenuApi and maps each MenuDto response to domain Menus. When useCache
 * is true, a cached response up to 86400 seconds stale is accepted and the network is not used;
 * otherwise the cache must be revalidated. localStore is only a constructor parameter and is not
 * kept.
 */
package com.tortario.qanda.data.menu.repository

import javax.inject.Inject
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.menu.model.toMenus
import com.tortario.qanda.data.menu.source.remote.MenuApi
import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.domain.menu.repository.MenuRepository
import retrofit2.await

internal class MenuRepositoryImpl @Inject constructor(
    private val menuApi: MenuApi,
    localStore: LocalStore
) : MenuRepository {
    override suspend fun getMyMenu(useCache: Boolean): Menus {
        return menuApi.getMyMenu(
            if (useCache) "max-stale=86400, only-if-cached" else "no-cache",
            "1.0.0"
        ).await().toMenus()
    }

    /**
     * Differs from getMyMenu only in the endpoint and in sending version 1.0.1 instead of 1.0.0.
     */
    override suspend fun getMenu(useCache: Boolean): Menus {
        return menuApi.getAllMenu(
            if (useCache) "max-stale=86400, only-if-cached" else "no-cache",
            "1.0.1"
        ).await().toMenus()
    }

    companion object
}
