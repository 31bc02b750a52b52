package com.tortario.qanda.baseapp.deviceattestation.di

/**
 * This interface is empty and declares no members or bindings.
 */
interface DeviceAttestationModule
