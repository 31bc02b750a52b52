/*
 * Inflates a data-binding layout as the fragment's view and routes one-shot events from the
 * subclass's view model to navigation, toasts, activity launches or dialogs. The binding lives
 * only from onCreateView to onDestroyView, and onViewCreated observes the view model's events with
 * viewLifecycleOwner, so both follow the view's lifecycle rather than the fragment's.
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
import base.app.common.event.EventObserver
import com.tortario.baseapp.R.style
import com.tortario.baseapp.base.BaseFragment

abstract class BaseMVVMFragment<Binding : ViewDataBinding, VM : BaseViewModelV2>(@LayoutRes private val layoutId: Int) :
    BaseFragment(layoutId) {

    /**
     * Nullable so the view hierarchy is not held past onDestroyView; it is set in onCreateView and
     * cleared in onDestroyView.
     */
    private var binding: Binding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView.
     */
    val requireBinding get() = requireNotNull(binding)

    /**
     * Must be assigned before it is read, or it throws UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Called in every onViewCreated, so it may run more than once per fragment instance.
     */
    abstract fun getViewModel(): VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned root itself, and
        // lifecycleOwner is set so that LiveData bound in the layout stops updating when the view
        // is destroyed.
        return DataBindingUtil.inflate<Binding>(
            layoutInflater,
            layoutId,
            container,
            false
        ).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            this.binding = binding
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each posted event is handled according to its type.
        getViewModel().events.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is NavDirections -> {
                    findNavController().navigate(event)
                }
                is Int -> {
                    // An Int is passed to the id-based navigate overload, and any event matching
                    // none of these types is ignored.
                    findNavController().navigate(event)
                }
                is String -> {
                    style.toast(requireContext(), event)
                }
                is Intent -> {
                    startActivity(event)
                }
                is DialogFragment -> {
                    // The dialog's class name is used as its fragment tag.
                    event.show(parentFragmentManager, event::class.java.name)
                }
            }
        })
    }

}
