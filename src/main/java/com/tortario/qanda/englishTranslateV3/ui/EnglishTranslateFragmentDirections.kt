/*
 * Builds the action from the translate screen to the edit screen. The original text is packed
 * under the "originalText" key that EnglishTranslateEditFragmentArgs.fromBundle requires.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tortario.qanda.R

class EnglishTranslateFragmentDirections private constructor() {
    data class ActionTranslateFragmentToTranslateEditFragment(
        val originalText: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_translateFragment_to_translateEditFragment

        /**
         * A new Bundle is built on every read of arguments.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("originalText", this.originalText)
                return result
            }
    }

    companion object {
        fun actionTranslateFragmentToTranslateEditFragment(originalText: String): NavDirections =
            ActionTranslateFragmentToTranslateEditFragment(originalText)
    }
}
