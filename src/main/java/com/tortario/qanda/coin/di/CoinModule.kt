package com.tortario.qanda.coin.di

import com.tortario.qanda.data.coin.repository.CoinRepositoryImpl
import com.tortario.qanda.data.coin.source.remote.CoinApi
import com.tortario.qanda.domain.coin.repository.CoinRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The coin wallet: its repository over the coin API (the API itself comes from ShopModule).
 */
@Module
@InstallIn(SingletonComponent::class)
class CoinModule {
    @Provides
    @Singleton
    fun provideCoinRepository(coinApi: CoinApi): CoinRepository = CoinRepositoryImpl(coinApi)
}
