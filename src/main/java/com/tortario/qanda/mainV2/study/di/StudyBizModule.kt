/*
 * Supplies the study tab's config repository to the graph of each ViewModel.
 */
package com.tortario.qanda.mainV2.study.di

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.study.qandatutor.StudyTabConfigsRepository
import com.tortario.qanda.study.qandatutor.StudyTabConfigsRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.serialization.json.Json

/** The study tab's stored remote config, which `StudyBizTabViewModel` reads for its page URL. */
@Module
@InstallIn(ViewModelComponent::class)
object StudyBizModule {
    /**
     * This is not scoped, so each injection builds a new repository from the remote configs, the
     * JSON parser and the local store passed in here.
     */
    @Provides
    fun provideStudyTabConfigsRepository(
        remoteConfigsRepository: RemoteConfigsRepository,
        json: Json,
        localStore: LocalStore,
    ): StudyTabConfigsRepository = StudyTabConfigsRepositoryImpl(remoteConfigsRepository, json, localStore)
}
