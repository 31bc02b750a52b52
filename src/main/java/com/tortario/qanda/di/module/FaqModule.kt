/*
 * Supplies a FaqRestApi generated from the Retrofit qualified "retrofit" and a FaqRepositoryImpl
 * over it. Each is created once per @PerActivity component and shared inside it.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.FaqRestApi
import com.tortario.qanda.data.repositoryImpl.FaqRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class FaqModule {
    @Provides
    @PerActivity
    fun provideFaqRestApi(@Named("retrofit") retrofit: Retrofit): FaqRestApi {
        return retrofit.create(FaqRestApi::class.java)
    }

    @Provides
    @PerActivity
    fun provideFaqRepositoryImpl(faqRestApi: FaqRestApi): FaqRepositoryImpl {
        return FaqRepositoryImpl(faqRestApi)
    }
}
