/*
 * Supplies the host activity's default view-model factory; it is resolved on each call, so the
 * fragment must be attached by then.
 */
package com.tortario.camera.ui.activity.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
