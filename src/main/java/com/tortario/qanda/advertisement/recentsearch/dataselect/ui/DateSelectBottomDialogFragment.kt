/*
 * A bottom sheet lists the months passed in its arguments and reports the tapped one to the
 * activity-scoped DateSelectActivityViewModel, then dismisses itself. The adapter is attached only
 * when the argument list is present and non-empty. The sheet's own DateSelectViewModel can also
 * close it through its dismiss LiveData.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tortario.ads.R
import com.tortario.ads.databinding.DialogDateSelectBinding
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseMVVMBottomSheetDialogFragment
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMBottomSheetDialogFragment::class)
class DateSelectBottomDialogFragment :
    Hilt_DateSelectBottomDialogFragment<DialogDateSelectBinding, DateSelectViewModel>() {

    /**
     * It is scoped to the host activity, so the selection stays available after this dialog is
     * gone.
     */
    private val activityViewModel: DateSelectActivityViewModel by activityViewModels()

    private val viewModel: DateSelectViewModel by viewModels()

    /**
     * This is lazy so the arguments are read only once the fragment has them. It is null when the
     * key is absent.
     */
    private val selectMonths: ArrayList<SelectMonth>? by lazy {
        requireArguments().getParcelableArrayList(EXTRA_RECENT_SEARCH_DATE)
    }

    @Inject
    lateinit var localStore: LocalStore

    override fun getTheme(): Int = R.style.BottomDialogFragment_Transparent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectMonths?.apply {
            if (isNotEmpty()) {
                binding.recyclerView.adapter = DateSelectAdapter(
                    localStore,
                    this,
                    block = { selectedMonth, index ->
                        activityViewModel.onMonthSelected(selectedMonth, index, true)
                        dismiss()
                    }
                )
                binding.recyclerView.addItemDecoration(
                    DividerItemDecoration(
                        requireContext()
                    )
                )
            }
        }

        binding.viewModel = viewModel

        // It is tied to viewLifecycleOwner, so the observer stops when the view is destroyed.
        viewModel.dismiss.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    companion object {
        /**
         * This is the argument key under which callers put the parcelable SelectMonth list.
         */
        const val EXTRA_RECENT_SEARCH_DATE = "extra_recent_search_date"
    }
}
