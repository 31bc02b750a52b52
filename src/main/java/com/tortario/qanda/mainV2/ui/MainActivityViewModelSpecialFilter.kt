/*
 * Narrows a boolean flow so that only true values pass, and only while the tutorial popup
 * preference allows it.
 */
package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * The preference is read again for each value, and a missing key counts as true.
 */
@Suppress("NOTHING_TO_INLINE" )
internal inline fun Flow<Boolean>.filterTutorialPopup(viewModel: MainActivityViewModel): Flow<Boolean> = filter<Boolean> { it && viewModel.localStore.preferences.getBoolean("is_need_tutorial_popup", true) }
