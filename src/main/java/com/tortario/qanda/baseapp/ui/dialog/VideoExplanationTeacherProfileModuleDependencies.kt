/*
 * Lets non-injected code get the premium Firebase logger from Hilt's application-wide singleton
 * component.
 */
package com.tortario.qanda.baseapp.ui.dialog

import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface VideoExplanationTeacherProfileModuleDependencies {
    val premiumFirebaseLogger: PremiumFirebaseLogger
}
