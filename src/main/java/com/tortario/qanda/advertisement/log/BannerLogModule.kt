/*
 * Hilt module installed per ViewModel; it declares no bindings.
 */
package com.tortario.qanda.advertisement.log

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
class BannerLogModule {
}
