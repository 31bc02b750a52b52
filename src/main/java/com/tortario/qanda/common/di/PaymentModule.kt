package com.tortario.qanda.common.di

import com.tortario.original.OriginalApi
import com.tortario.qanda.data.payment.repository.PaymentRepositoryImpl
import com.tortario.qanda.data.payment.source.remote.PaymentApi
import com.tortario.qanda.domain.payment.repository.PaymentRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The payment service: the purchase verification API and the repository over it; the originals' API (RxJava 3
 * calls on Gson models, so a Retrofit of its own on the app's client and server).
 */
@Module
@InstallIn(SingletonComponent::class)
class PaymentModule {
    @Provides
    @Singleton
    fun provideOriginalApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

    @Provides
    @Singleton
    fun provideOriginalContentApi(okHttpClient: OkHttpClient, retrofit: Retrofit): OriginalApi = Retrofit.Builder()
        .baseUrl(retrofit.baseUrl())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(OriginalApi::class.java)

    @Provides
    fun providePaymentRepository(paymentRepositoryImpl: PaymentRepositoryImpl): PaymentRepository =
        paymentRepositoryImpl
}
