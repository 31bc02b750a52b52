package com.tortario.qanda.advertisement.di

import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegate
import com.tortario.qanda.advertisement.search.ui.SearchAdManagerDelegateImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
interface BaseAdNetworkModule {
    /**
     * One delegate per app: the screen that preloads the ads (the crop screen), the search screens
     * that show them and the loaders that fall back to it share its supply.
     */
    @Binds
    @Singleton
    fun bindSearchAdManagerDelegate(searchAdManagerDelegateImpl: SearchAdManagerDelegateImpl): SearchAdManagerDelegate
}
