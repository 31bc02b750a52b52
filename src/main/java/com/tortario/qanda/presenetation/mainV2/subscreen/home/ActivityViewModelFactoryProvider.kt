/*
 * Supplies the host activity's default ViewModel factory on each invoke, and fails when the
 * fragment is not attached to an activity.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
