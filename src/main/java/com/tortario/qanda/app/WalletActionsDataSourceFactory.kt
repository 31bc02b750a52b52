/*
 * Builds a WalletActionsDataSource for a given Filter, fetching ShopAPI from the Provider on each
 * create call; the filter precedes the API in the constructor arguments.
 */
package com.tortario.qanda.app

import com.tortario.qanda.data.shop.source.remote.ShopAPI
import com.tortario.qanda.data.shop.source.remote.WalletActionsDataSource
import javax.inject.Inject
import javax.inject.Provider

class WalletActionsDataSourceFactory @Inject constructor(
    private val provider: Provider<ShopAPI>
) : WalletActionsDataSource.Factory {
    override fun create(filter: WalletActionsDataSource.Filter): WalletActionsDataSource = WalletActionsDataSource(
        filter,
        provider.get()
    )
}
