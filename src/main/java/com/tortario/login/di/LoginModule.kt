/*
 * Wires the login feature into the app-wide Hilt singleton component. The outer module builds the
 * auth, account and user Retrofit interfaces from the shared Retrofit instance and keeps one of
 * each. It hands out the login banner repository implementation as is. The nested Binder maps the
 * auth, account, analytics and delegate interfaces to their implementations with @Binds, so Hilt
 * writes no factory method for them.
 */
package com.tortario.login.di

import com.tortario.common.presentation.LoginViewModelDelegate
import com.tortario.common.presentation.LoginViewModelDelegateImpl
import com.tortario.login.analytics.AuthAnalyticsImpl
import com.tortario.qanda.data.account.repository.AccountRepositoryImpl
import com.tortario.qanda.data.account.repository.AuthRepositoryImpl
import com.tortario.qanda.data.account.source.remote.AccountApi
import com.tortario.qanda.data.account.source.remote.AuthApi
import com.tortario.qanda.data.account.source.remote.UserApi
import com.tortario.qanda.data.loginbanner.LoginBannerConfigsRepositoryImpl
import com.tortario.qanda.domain.account.log.AuthAnalytics
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.loginbanner.LoginBannerConfigsRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal class LoginModule {

    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideAccountApi(retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    /**
     * There is no scope here, so the lifetime of the returned repository follows whatever scoping
     * LoginBannerConfigsRepositoryImpl's own binding has.
     */
    @Provides
    fun provideLoginBannerConfigsRepository(
        impl: LoginBannerConfigsRepositoryImpl
    ): LoginBannerConfigsRepository = impl

    /**
     * The account and auth repositories bound to their implementations; each login view model
     * gets its own delegate (unscoped).
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindAuthRepository(authRepositoryImpl: AuthRepositoryImpl): AuthRepository

        @Binds
        fun bindAccountRepository(accountRepositoryImpl: AccountRepositoryImpl): AccountRepository

        /**
         * Consumers of AuthAnalytics get AuthAnalyticsImpl with its two qualified trackers.
         */
        @Binds
        fun bindAuthAnalytics(authAnalyticsImpl: AuthAnalyticsImpl): AuthAnalytics

        @Binds
        fun bindLoginViewModelDelegate(impl: LoginViewModelDelegateImpl): LoginViewModelDelegate
    }
}
