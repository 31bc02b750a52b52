package com.tortario.qanda.baseapp.ui.base

import com.tortario.qanda.data.account.AttestationHeaderManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.AccessLogUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets the base activities, which are not injected themselves, reach the singletons they use.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BaseEntryPoint {
    val localStore: LocalStore

    val refreshMeUseCase: RefreshMeUseCase

    val accessLogUseCase: AccessLogUseCase

    val attestationHeaderManager: AttestationHeaderManager
}
