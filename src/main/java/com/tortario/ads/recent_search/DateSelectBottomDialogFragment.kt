/*
 * A bottom-sheet month picker. It reads a JSON list of RecentSearchDate from its arguments and
 * shows it with DateSelectAdapter. A tap sends the choice to the activity-scoped
 * RecentSearchViewModel and then dismisses the sheet. The sheet's own DateSelectViewModel is bound
 * to the layout, and DateSelectBottomObserver handles its uiEvent.
 */
package com.tortario.ads.recent_search

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.baseapp.baseV3.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.R
import shared.app.app.databinding.DialogDateSelectBinding
import shared.app.app.recentsearch.DateSelectBottomObserver
import shared.app.app.recentsearch.DateSelectViewModel
import shared.app.app.recentsearch.RecentSearchDate
import shared.app.app.recentsearch.RecentSearchViewModel
import shared.app.base.view.ItemSpacingDecoration

class DateSelectBottomDialogFragment : BaseMVVMBottomSheetDialogFragment<DialogDateSelectBinding, DateSelectViewModel>(R.layout.dialog_date_select) {

    /**
     * Scoped to the activity, so the selection reaches the screen that opened the sheet and
     * outlives the dismissed dialog.
     */
    private val dateSelectViewModel: RecentSearchViewModel by activityViewModels {
        viewModelFactory }
    override val viewModel: DateSelectViewModel by viewModels { viewModelFactory }

    /**
     * Parsed once, on first access. It is null when the argument is missing.
     */
    private val selectMonth by lazy {
        arguments?.getString("extra_recent_search_date")?.let {
            Gson().fromJson<List<RecentSearchDate>>(it, object : TypeToken<List<RecentSearchDate>>() {}.type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty list leaves the RecyclerView without an adapter, but the view model
        // is still bound and observed.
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
            }
        }
        binding.setViewModel(viewModel)

        // Tied to the view lifecycle, so events stop arriving once the view is destroyed.
        viewModel.uiEvent.observe(viewLifecycleOwner, DateSelectBottomObserver(this))
    }

    override fun getTheme(): Int = R.style.Theme_Qanda_BottomSheetDialog

    companion object {
        const val defaultIndex = 0
    }
}
