/*
 * Shows a view-pager screen whose subject list is fetched only once the "nativelib" module is
 * present. The lazily built DfmManager's install listener and network callback are registered when
 * the view is created and unregistered when it is destroyed. The UI starts right away if the
 * module is already installed, or later from the DfmManager callback. initUI publishes loading,
 * success or error Resource values for the subject list and attaches observers that receive this
 * fragment.
 */
package com.tortario.liveClass.viewPager

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.core.liveclass.LiveClassViewModelFactory
import app.core.liveclass.info.LiveClassInfoViewModel

import app.modules.base.data.Resource
import app.modules.liveclass.databinding.ViewPagerBinding
import app.modules.liveclass.viewpager.LiveClassViewPagerAdapter
import app.modules.liveclass.viewpager.LiveClassViewPagerViewModel
import app.modules.liveclass.viewpager.SelectedCategoryObserver
import app.modules.liveclass.viewpager.SubjectListObserver

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.baseapp.utils.dfm.DfmManager
import com.tortario.qanda.R

class LiveClassViewPagerFragment : BaseMVVMFragment<ViewPagerBinding, LiveClassViewPagerViewModel>(R.layout.fragment_live_class) {
    override val viewModel by viewModels<LiveClassViewPagerViewModel> { LiveClassViewModelFactory(requireContext()) }

    /**
     * Scoped to the activity, so selectedCategoryId is shared with other fragments of that
     * activity.
     */
    private val sharedViewModel by activityViewModels<LiveClassInfoViewModel> { LiveClassViewModelFactory(requireContext()) }

    /**
     * setText reads this, so it must be assigned before any tab title is set, or access throws.
     */
    lateinit var adapter: LiveClassViewPagerAdapter

    /**
     * Looked up on each access, and null whenever no view exists.
     */
    val shimmerView: ShimmerFrameLayout?
        get() = view?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)

    /**
     * The isVisible check keeps a late callback from starting the UI on a hidden fragment.
     */
    val dfmManager by lazy {
        DfmManager(requireActivity(), null) {
            if (isVisible) {
                initUI()
            }
        }
    }

    fun initUI() {
        binding.viewpagerViewModel = viewModel
        // Load the subject list, publishing loading, success and error states
        with(viewModel) {
            mutableSubjectList.value = Resource(NetworkStatus.LOADING, null, null)
            execute(repository.requestSubjectList(), {
                mutableSubjectList.value = Resource(NetworkStatus.SUCCESS, it, null)
            }, {
                it.printStackTrace()
                mutableSubjectList.value = Resource(NetworkStatus.ERROR, null, it)
            })
        }
        // Tied to viewLifecycleOwner, so these observers are removed with the view.
        viewModel.subjectList.observe(viewLifecycleOwner, SubjectListObserver(this))
        sharedViewModel.selectedCategoryId.observe(viewLifecycleOwner, SelectedCategoryObserver(this))
    }

    override fun onDestroyView() {
        // Stop listening for module installs and network changes
        val manager = dfmManager
        // Undoes the registrations made in onViewCreated before the view is torn down.
        manager.getInstallManager().unregisterListener(manager.installStateListener)
        manager.connectivityManager?.unregisterNetworkCallback(manager.networkCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = dfmManager
        manager.getInstallManager().registerListener(manager.installStateListener)
        manager.connectivityManager?.registerNetworkCallback(manager.request, manager.networkCallback)

        // If the module is absent, the DfmManager callback starts the UI instead.
        if (dfmManager.isInstalled("nativelib")) {
            initUI()
        }
    }

    // Sets each tab's title from the adapter item at its position
    fun setText(): (TabLayout.Tab, Int) -> Unit = { tabLayout, position ->
        tabLayout.text = adapter.items[position].name
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
