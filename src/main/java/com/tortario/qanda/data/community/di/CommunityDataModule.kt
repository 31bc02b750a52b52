/*
 * Hilt module in the singleton component that makes the community grades configs repository
 * interface injectable by handing back its implementation.
 */
package com.tortario.qanda.data.community.di

import com.tortario.qanda.data.community.repository.CommunityAvailableGradesConfigsRepositoryImpl
import com.tortario.qanda.domain.community.repository.CommunityAvailableGradesConfigsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class CommunityDataModule {
    /**
     * Unscoped, so whether one instance is shared rests on the implementation's own scope.
     */
    @Provides
    fun provideCommunityAvailableGradesConfigsRepo(
        communityAvailableGradesConfigsRepositoryImpl: CommunityAvailableGradesConfigsRepositoryImpl
    ): CommunityAvailableGradesConfigsRepository = communityAvailableGradesConfigsRepositoryImpl
}
