/*
 * Returns the fragment's arguments on each call, and throws IllegalStateException naming the
 * fragment when they are null.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsProvider(
    private val fragment: Fragment
): () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
    }
}
