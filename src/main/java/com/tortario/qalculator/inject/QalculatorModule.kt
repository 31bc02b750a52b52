/*
 * Hilt bindings for the calculator's network API and its repository.
 */
package com.tortario.qalculator.inject

import com.tortario.qalculator.data.network.QalculatorRestApi
import com.tortario.qalculator.data.repositoryImpl.QalculatorRepositoryImpl
import com.tortario.qalculator.domain.repository.QalculatorRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object QalculatorModule {
    /**
     * A single Retrofit-created implementation of the API is shared across the whole app.
     */
    @Provides
    @Singleton
    fun providesQalculatorRestApi(retrofit: Retrofit): QalculatorRestApi =
        retrofit.create(QalculatorRestApi::class.java)

    /**
     * Binds the interface to QalculatorRepositoryImpl; the binding is unscoped here, so any
     * sharing depends on the implementation's own scope.
     */
    @Provides
    fun providesQalculatorRepository(
        qalculatorRepositoryImpl: QalculatorRepositoryImpl
    ): QalculatorRepository = qalculatorRepositoryImpl
}
