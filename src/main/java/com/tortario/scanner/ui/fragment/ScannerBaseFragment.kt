/*
 * Base for scanner fragments that sends the system back press to each subclass's
 * handleBackPressed. The callback is created and added in onAttach with the fragment as lifecycle
 * owner, and is removed in onDetach. onDetach is final, so subclasses cannot skip the removal.
 */
package com.tortario.scanner.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.baseapp.ui.base.BaseFragment

internal abstract class ScannerBaseFragment<VB : ViewBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflater) {

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created enabled, so while this fragment is attached it takes back presses ahead of the
        // activity's default behavior.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@ScannerBaseFragment.handleBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    final override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    abstract fun handleBackPressed()
}
