/*
 * Returns the fragment's argument bundle on demand and throws IllegalStateException when the
 * fragment has no arguments.
 */
package com.tortario.camera.ui.activity.camera

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
