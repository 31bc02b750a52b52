/*
 * Maps each community repository interface from the domain packages to its data-layer
 * implementation by returning the injected Impl unchanged. Dagger must be able to build each Impl
 * itself, for example through an @Inject constructor, or the graph fails to compile. None of these
 * methods has a scope annotation, so whether callers share one instance depends only on how each
 * Impl is bound. A second binding for any of these interfaces is a compile-time error.
 */
package com.tortario.qanda.community.di

import com.tortario.qanda.data.community.repository.CommunityBlockRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityCommentRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityImageRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityLevelConfigsRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityLevelDialogRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityPostRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityProfileRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunityReportRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunitySearchDataRepositoryImpl
import com.tortario.qanda.data.community.repository.CommunitySubjectTopicRepositoryImpl
import com.tortario.qanda.domain.community.repository.CommunityBlockRepository
import com.tortario.qanda.domain.community.repository.CommunityCommentRepository
import com.tortario.qanda.domain.community.repository.CommunityImageRepository
import com.tortario.qanda.domain.community.repository.CommunityLevelConfigsRepository
import com.tortario.qanda.domain.community.repository.CommunityLevelDialogRepository
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.community.repository.CommunityProfileRepository
import com.tortario.qanda.domain.community.repository.CommunityReportRepository
import com.tortario.qanda.domain.community.repository.CommunitySearchDataRepository
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The community repositories, bound to their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommunityRepoModule {
    /**
     * Returning the parameter as the interface type is what creates the binding; the same object
     * is handed on with no wrapper.
     */
    @Provides
    fun provideBlockRepo(impl: CommunityBlockRepositoryImpl): CommunityBlockRepository = impl

    @Provides
    fun provideCommentRepo(impl: CommunityCommentRepositoryImpl): CommunityCommentRepository = impl

    /**
     * Callers can depend on the domain interface alone, while the data-layer class stays behind
     * it.
     */
    @Provides
    fun provideCommunityImageRepository(impl: CommunityImageRepositoryImpl): CommunityImageRepository = impl

    @Provides
    fun provideCommunityLevelConfigsRepo(impl: CommunityLevelConfigsRepositoryImpl): CommunityLevelConfigsRepository = impl

    @Provides
    fun provideCommunityLevelDialogRepo(impl: CommunityLevelDialogRepositoryImpl): CommunityLevelDialogRepository = impl

    @Provides
    fun provideCommunityProfileRepo(impl: CommunityProfileRepositoryImpl): CommunityProfileRepository = impl

    /**
     * Every consumer that injects CommunityPostRepository receives CommunityPostRepositoryImpl, so
     * a change to that class reaches all of them.
     */
    @Provides
    fun providePostRepo(impl: CommunityPostRepositoryImpl): CommunityPostRepository = impl

    @Provides
    fun provideReportRepo(impl: CommunityReportRepositoryImpl): CommunityReportRepository = impl

    @Provides
    fun provideSearchDataRepo(impl: CommunitySearchDataRepositoryImpl): CommunitySearchDataRepository = impl

    /**
     * The subject and topic repository follows the same pattern and hands its implementation over
     * under the domain interface.
     */
    @Provides
    fun provideSubjectTopicRepo(impl: CommunitySubjectTopicRepositoryImpl): CommunitySubjectTopicRepository = impl
}
