package com.tortario.qanda.baseapp.ui.dialog

import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger

/**
 * Read via EntryPointAccessors.fromApplication to obtain the logger.
 */
interface VideoExplanationTeacherProfileModuleDependencies {
    val premiumFirebaseLogger: PremiumFirebaseLogger
}
