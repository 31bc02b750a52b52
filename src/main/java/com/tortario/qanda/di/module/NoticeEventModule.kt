/*
 * Supplies the notice-and-event API and repository per activity. The API proxy is created from the
 * "retrofit" instance, so its calls go through the full interceptor chain.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.NoticeEventRestApi
import com.tortario.qanda.data.repositoryImpl.NoticeEventRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class NoticeEventModule {
    @PerActivity
    @Provides
    fun provideNoticeEventRestApi(@Named("retrofit") retrofit: Retrofit): NoticeEventRestApi {
        return retrofit.create(NoticeEventRestApi::class.java)
    }

    @PerActivity
    @Provides
    fun provideNoticeEventRepositoryImpl(noticeEventRestApi: NoticeEventRestApi): NoticeEventRepositoryImpl {
        // Receives the proxy from the method above, so within one activity the repository and any
        // direct API users share it.
        return NoticeEventRepositoryImpl(noticeEventRestApi)
    }
}
