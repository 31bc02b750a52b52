package com.tortario.login.di

import com.tortario.common.presentation.LoginViewModelDelegate
import com.tortario.common.presentation.LoginViewModelDelegateImpl
import com.tortario.qanda.data.account.source.remote.AccountApi
import com.tortario.qanda.data.account.source.remote.AuthApi
import com.tortario.qanda.data.account.source.remote.UserApi
import com.tortario.qanda.data.loginbanner.LoginBannerConfigsRepositoryImpl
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

    @Provides
    fun provideLoginBannerConfigsRepository(
        impl: LoginBannerConfigsRepositoryImpl
    ): LoginBannerConfigsRepository = impl

    /**
     * Each login view model gets its own delegate (unscoped).
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindLoginViewModelDelegate(impl: LoginViewModelDelegateImpl): LoginViewModelDelegate
    }
}
