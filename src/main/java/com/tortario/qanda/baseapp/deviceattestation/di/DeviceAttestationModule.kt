/*
 * Hilt module in the singleton component that binds DeviceAttestationRepositoryImpl to
 * DeviceAttestationRepository, so any request for the interface receives the injected
 * implementation.
 */
package com.tortario.qanda.baseapp.deviceattestation.di

import com.tortario.qanda.baseapp.deviceattestation.DeviceAttestationRepositoryImpl
import com.tortario.qanda.domain.deviceattestation.DeviceAttestationRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface DeviceAttestationModule {
    @Binds
    fun bindDeviceAttestationRepository(
        impl: DeviceAttestationRepositoryImpl
    ): DeviceAttestationRepository
}
