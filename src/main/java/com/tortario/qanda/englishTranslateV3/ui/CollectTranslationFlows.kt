package com.tortario.qanda.englishTranslateV3.ui

import android.net.Uri
import com.tortario.qanda.core.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the four screen collectors, each in its own launch block on this scope. The image
 * collector and the result collector each collect translateState separately.
 */
internal fun CoroutineScope.collectTranslationFlows(
    fragment: EnglishTranslateFragment,
    uri: Uri?,
    imagePath: String?,
) {
    launch {
        collectLabelState(fragment)
    }
    launch {
        collectLoadingState(fragment)
    }
    launch {
        collectImageState(fragment, uri, imagePath)
    }
    launch {
        collectResultState(fragment)
    }
}
