/*
 * Hilt module in the singleton component that supplies CoinMissionRepository by returning the
 * injected CoinMissionRepositoryImpl instance.
 */
package com.tortario.qanda.shop.coinMission.di

import com.tortario.qanda.data.shop.repository.CoinMissionRepositoryImpl
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The coin mission repository, bound to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
class CoinMissionModule {
    /**
     * There is no scope annotation here, so whether one instance is reused depends on how
     * CoinMissionRepositoryImpl itself is scoped.
     */
    @Provides
    fun provideCoinMissionRepository(coinMissionRepositoryImpl: CoinMissionRepositoryImpl): CoinMissionRepository =
        coinMissionRepositoryImpl
}
