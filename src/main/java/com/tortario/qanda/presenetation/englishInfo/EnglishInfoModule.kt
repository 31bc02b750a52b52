/*
 * Binds the English setting screens' interfaces to the app's implementations in the singleton
 * graph, so callers ask for the interface types and receive these classes.
 */
package com.tortario.qanda.presenetation.englishInfo

import com.tortario.qanda.data.repositoryImpl.EnglishInfoRepositoryImpl
import com.tortario.qanda.presenetation.englishInfo.country.CountrySettingPresenter
import com.tortario.qanda.presenetation.englishInfo.exam.EnglishExamSettingPresenter
import common.app.domain.repository.EnglishInfoRepository
import common.app.main.ui.englishinfo.country.CountryPresenter
import core.app.qanda.presentation.englishinfo.exam.EnglishExamSettingPresenterApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The English user's setting screens: their repository and a new presenter for each screen. */
@Module
@InstallIn(SingletonComponent::class)
class EnglishInfoModule {
    /**
     * The repository interface resolves to whatever instance Hilt provides for the implementation
     * class.
     */
    @Provides
    fun provideEnglishInfoRepository(impl: EnglishInfoRepositoryImpl): EnglishInfoRepository = impl

    @Provides
    fun provideCountryPresenter(presenter: CountrySettingPresenter): CountryPresenter = presenter

    /**
     * This is not scoped, so every request builds a new presenter around the repository bound
     * above.
     */
    @Provides
    fun provideEnglishExamSettingPresenter(repository: EnglishInfoRepository): EnglishExamSettingPresenterApi =
        EnglishExamSettingPresenter(repository)
}
