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
import retrofit2.Retrofit

/**
 * The payment service: the purchase verification API and the repository over it.
 */
@Module
@InstallIn(SingletonComponent::class)
class PaymentModule {
    @Provides
    @Singleton
    fun provideOriginalApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

    @Provides
    @Singleton
    fun provideOriginalContentApi(retrofit: Retrofit): OriginalApi = retrofit.create(OriginalApi::class.java)

    @Provides
    fun providePaymentRepository(paymentRepositoryImpl: PaymentRepositoryImpl): PaymentRepository =
        paymentRepositoryImpl
}
