package com.tortario.qanda.webview

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The headers every in-app web page is loaded with.
 */
@Module
@InstallIn(SingletonComponent::class)
interface QandaWebViewHeadersModule {
    @Binds
    fun bindQandaWebViewHeadersProvider(
        qandaWebViewHeadersProviderImpl: QandaWebViewHeadersProviderImpl
    ): QandaWebViewHeadersProvider
}
