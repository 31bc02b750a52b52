/*
 * Wires CurriculumRepositoryImpl to a CurriculumRestApi that Retrofit generates from the instance
 * qualified "retrofit". Both bindings are @PerActivity, so within one activity component every
 * injector gets the same repository over the same API object.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.CurriculumRestApi
import com.tortario.qanda.data.repositoryImpl.CurriculumRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class CurriculumModule {
    @Provides
    @PerActivity
    fun provideCurriculumRestApi(@Named("retrofit") retrofit: Retrofit): CurriculumRestApi {
        return retrofit.create(CurriculumRestApi::class.java)
    }

    @Provides
    @PerActivity
    fun provideCurriculumRepositoryImpl(curriculumRestApi: CurriculumRestApi): CurriculumRepositoryImpl {
        return CurriculumRepositoryImpl(curriculumRestApi)
    }
}
