/*
 * Base child fragment that reuses a single data-binding view across view recreations and routes
 * view-model events to navigation, activity starts and dialogs. onCreateView inflates only once
 * per fragment instance, and onViewCreated attaches a fresh observer to each new view lifecycle.
 */
package com.tortario.baseapp.baseV3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.common.base.ui.EventObserver
import app.common.data.local.store.LocalStore
import com.tortario.baseapp.R
import com.tortario.baseapp.base.BaseFragment
import javax.inject.Inject

abstract class BaseMVVMChildFragment<Binding : ViewDataBinding, ActivityVM : BaseViewModelV2, ParentVM : BaseViewModelV2, VM : BaseViewModelV2>(@LayoutRes val layoutId: Int) :
        BaseFragment(layoutId) {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    lateinit var binding: Binding
    var navigationHelper: LocalStore? = null
    abstract fun viewModel(): VM


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is kept after a view is destroyed, so a fragment returning from the back
        // stack reuses the same view tree. On later calls the container argument is not used.
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(layoutInflater, layoutId, container, false)
        }
        // This is reassigned on every call because each view creation has its own
        // viewLifecycleOwner.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel()

        // Dialogs are shown through parentFragmentManager, and types that match no branch are
        // ignored.
        viewModel.events.observe(viewLifecycleOwner, EventObserver<Any> { content ->
            when (content) {
                is NavDirections -> findNavController().navigate(content)
                is Int -> findNavController()
                        .navigate(content, null, null)
                is String -> R.style.handleStringEvent(requireContext(), content)
                is Intent -> startActivity(content)
                is DialogFragment -> content.show(parentFragmentManager, content::class.java.name)
            }
        })
    }
}
