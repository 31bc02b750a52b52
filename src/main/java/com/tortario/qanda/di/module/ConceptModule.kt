/*
 * Provides a ConceptRestApi created from the Retrofit qualified "retrofit" and a
 * ConceptRepositoryImpl wrapping that same API object. Both are @PerActivity, so each is created
 * once per activity component.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.ConceptRestApi
import com.tortario.qanda.data.repositoryImpl.ConceptRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ConceptModule {
    @Provides
    @PerActivity
    fun provideConceptRestApi(@Named("retrofit") retrofit: Retrofit): ConceptRestApi {
        return retrofit.create(ConceptRestApi::class.java)
    }

    @Provides
    @PerActivity
    fun provideConceptRepository(conceptRestApi: ConceptRestApi): ConceptRepositoryImpl {
        return ConceptRepositoryImpl(conceptRestApi)
    }
}
