/*
 * Hilt module in the singleton component that creates MyPageApi from the injected Retrofit and
 * maps the help-URL and my-page repository interfaces to their implementations.
 */
package com.tortario.qanda.common.di

import com.tortario.qanda.data.mypage.repository.MyPageRepositoryImpl
import com.tortario.qanda.data.mypage.source.remote.MyPageApi
import com.tortario.qanda.domain.mypage.repository.MyPageRepository
import com.tortario.qanda.setting.help.HelpUrlRepository
import com.tortario.qanda.setting.help.HelpUrlRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class MyPageModule {
    /**
     * Unscoped, so Dagger calls retrofit.create again for each injection of MyPageApi.
     */
    @Provides
    fun provideMyPageRestApi(retrofit: Retrofit): MyPageApi = retrofit.create(MyPageApi::class.java)

    /**
     * The my page repositories bound to their implementations.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        // @Binds methods must be abstract, which is why they sit in this nested interface and not
        // in the concrete outer class.
        @Binds
        fun bindHelpUrlRepository(helpUrlRepositoryImpl: HelpUrlRepositoryImpl): HelpUrlRepository

        @Binds
        fun bindMyPageRepository(myPageRepositoryImpl: MyPageRepositoryImpl): MyPageRepository
    }
}
