/*
 * Declares an empty Hilt module in the singleton component that binds nothing.
 */
package com.tortario.menu.deeplink

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
open class MenuDeepLinkModule
