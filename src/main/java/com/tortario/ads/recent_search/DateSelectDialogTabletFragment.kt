/*
 * The tablet version of the month picker, shown as a floating dialog with a transparent
 * background. The flow is the same: parse the JSON argument, list the months with
 * DateSelectAdapter, send a tap to the activity-scoped RecentSearchViewModel, then dismiss.
 * localStore and factory are plain lateinit fields, so they must be assigned before the view is
 * created. The adapter reads localStore, and the view-model delegates read factory on first use.
 * Once a non-empty list is set up, DateSelectTabletRunnable is posted to the root view.
 */
package com.tortario.ads.recent_search

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.baseapp.tools.viewBinding
import com.tortario.qanda.R
import shared.app.app.databinding.DialogDateSelectTabletBinding
import shared.app.app.recentsearch.DateSelectTabletObserver
import shared.app.app.recentsearch.DateSelectTabletRunnable
import shared.app.app.recentsearch.DateSelectViewModel
import shared.app.app.recentsearch.RecentSearchDate
import shared.app.app.recentsearch.RecentSearchViewModel
import shared.app.base.fragment.BaseBindingDialogFragment
import shared.app.base.view.ItemSpacingDecoration
import shared.app.data.local.store.LocalStore

class DateSelectDialogTabletFragment : BaseBindingDialogFragment<DialogDateSelectTabletBinding>(R.layout.dialog_date_select_tablet){

    val binding by viewBinding(DialogDateSelectTabletBinding::bind)

    /**
     * Scoped to the activity, so the chosen month is delivered to the host screen after this
     * dialog closes.
     */
    private val dateSelectViewModel: RecentSearchViewModel by activityViewModels {
        factory
    }
    private val viewModel: DateSelectViewModel by viewModels { factory }

    /**
     * Read in onViewCreated when the adapter is built. If it is unassigned by then, an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var localStore: LocalStore

    /**
     * Read lazily by both view-model delegates. viewModel first uses it at binding.setViewModel,
     * and dateSelectViewModel first uses it on the first tap.
     */
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Parsed once, on first access. It is null when the argument is missing.
     */
    private val selectMonth by lazy {
        arguments?.getString("extra_recent_search_date")?.let {
            Gson().fromJson<List<RecentSearchDate>>(it, object : TypeToken<List<RecentSearchDate>>() {}.type)
        }
    }

    /**
     * The dialog can be dismissed with back or with a touch outside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val params = window?.attributes
        window?.attributes = params as WindowManager.LayoutParams
        // Transparent window background
        window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty list skips the adapter, the divider and the posted runnable.
        selectMonth?.let { month ->
            if (month.isNotEmpty()) {
                binding.recyclerView.adapter = DateSelectAdapter(
                    selectMonth = month, localStore = localStore, block = { item, position ->
                        dateSelectViewModel.onMonthSelected(item, position, true)
                        dismiss()
                    })
                binding.recyclerView.addItemDecoration(ItemSpacingDecoration(requireContext(), true).apply {
                    drawable = requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_1px))
                })
                // Posting to the root view delays the runnable until after the current layout
                // pass, so the views it reaches have been measured.
                binding.root.post(
                    DateSelectTabletRunnable(
                        this@DateSelectDialogTabletFragment
                    )
                )
            }
        }
        binding.setViewModel(viewModel)

        // Tied to the view lifecycle, so the observer stops receiving events once the view is
        // destroyed.
        viewModel.uiEvent.observe(viewLifecycleOwner, DateSelectTabletObserver(this))
    }

    companion object
}
