/*
 * Creates the membership and membership-content REST APIs from the injected Retrofit as
 * singletons, and exposes the repository implementations through their domain interfaces. One
 * implementation type, MembershipRepositoryImp, backs both MembershipRepository and
 * SubscriptionRepository.
 */
package com.tortario.qanda.common.di

import com.tortario.qanda.data.membership.repository.MembershipContentRepositoryImp
import com.tortario.qanda.data.membership.repository.MembershipRepositoryImp
import com.tortario.qanda.data.membership.source.remote.MembershipContentApi
import com.tortario.qanda.data.membership.source.remote.MembershipApi
import com.tortario.qanda.domain.membership.repository.MembershipContentRepository
import com.tortario.qanda.domain.membership.repository.MembershipRepository
import com.tortario.qanda.domain.membership.usecase.SubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object MembershipModule {
    @Provides
    @Singleton
    fun provideMembershipApi(retrofit: Retrofit): MembershipApi = retrofit.create(MembershipApi::class.java)

    @Provides
    fun provideMembershipRepository(membershipRepositoryImp: MembershipRepositoryImp): MembershipRepository =
        membershipRepositoryImp

    /**
     * Both this provider and the one above are unscoped. The two interfaces share one object only
     * if MembershipRepositoryImp is scoped itself.
     */
    @Provides
    fun provideSubscriptionRepository(membershipRepositoryImp: MembershipRepositoryImp): SubscriptionRepository =
        membershipRepositoryImp

    @Provides
    @Singleton
    fun provideMembershipContentApi(retrofit: Retrofit): MembershipContentApi =
        retrofit.create(MembershipContentApi::class.java)

    /**
     * This provider is unscoped, so Hilt may build a new MembershipContentRepositoryImp for each
     * injection unless that class carries its own scope.
     */
    @Provides
    fun provideMembershipContentRepository(
        membershipContentRepositoryImp: MembershipContentRepositoryImp
    ): MembershipContentRepository = membershipContentRepositoryImp
}
