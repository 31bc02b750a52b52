package com.tortario.qanda.baseapp.log

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in the singleton component but declares no bindings, so it adds nothing.
 */
@Module
@InstallIn(SingletonComponent::class)
class PremiumFirebaseModule
