/*
 * Supplies view-model creation extras from the fragment's host activity, looked up on each call
 * rather than at construction.
 */
package com.tortario.camera.ui.activity.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {

    private val provider: (() -> CreationExtras)? = null

    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    override fun invoke(): CreationExtras =
        provider?.let { it() } ?: fragment.requireActivity().defaultViewModelCreationExtras
}
