/*
 * Shows the months passed in the arguments as a list in a cancelable dialog with a transparent
 * window background. Tapping a month reports it to the view model shared with the host activity,
 * then closes the dialog. After the first layout pass, the window is nudged upward and the list
 * scrolls to the checked month. The dialog also closes when this screen's own view model emits its
 * dismiss event.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tortario.ads.R
import com.tortario.ads.databinding.DialogDateSelectTabletBinding
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment
import com.tortario.qanda.baseapp.util.getDialogWindow
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.data.common.source.local.LocalStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseDialogFragment::class)
class DateSelectDialogTabletFragment : Hilt_DateSelectDialogTabletFragment<DialogDateSelectTabletBinding>(R.layout.dialog_date_select_tablet) {
    private val binding by viewBinding(DialogDateSelectTabletBinding::bind)

    @Inject
    lateinit var localStore: LocalStore

    private val activityViewModel: DateSelectActivityViewModel by activityViewModels()
    private val viewModel: DateSelectViewModel by viewModels()

    /**
     * Read once, on first access, from the arguments; null when the key is absent.
     */
    private val recentSearchDates: ArrayList<SelectMonth>? by lazy {
        requireArguments().getParcelableArrayList("extra_recent_search_date")
    }

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both back and a tap outside the dialog close it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val layoutParams = window?.attributes
        dialog.window?.attributes = layoutParams as WindowManager.LayoutParams
        // Replaces the default window background so nothing is painted around the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null or empty list no adapter is set, but the dialog still opens and can be
        // dismissed.
        recentSearchDates?.let { dates ->
            if (dates.isNotEmpty()) {
                binding.recyclerView.apply {
                    val adapter = DateSelectAdapter(localStore, dates) { month, position ->
                        activityViewModel.onMonthSelected(month, position, true)
                        dismiss()
                    }
                    this.adapter = adapter
                    addItemDecoration(DividerItemDecoration(requireContext()))
                }
                // Once laid out, bring the checked month into view
                binding.container.post {
                    // The dialog moves up by half of its visible frame's top: a top of 80 moves it
                    // up by 40 (without a window nothing moves).
                    val frame = Rect()
                    getDialogWindow()?.decorView?.getWindowVisibleDisplayFrame(frame)
                    // This subtracts from the window's current y offset rather than setting it
                    // outright.
                    getDialogWindow()?.let { it.attributes = it.attributes.apply { y -= frame.top / 2 } }
                    // Only the first checked month counts; -1 when none is checked, so no scroll
                    // happens.
                    val checkedPosition = recentSearchDates?.indexOfFirst { it.isChecked } ?: -1
                    if (checkedPosition >= 0) {
                        binding.recyclerView.scrollToPosition(checkedPosition)
                    }
                }
            }
        }

        // Gives the layout's data binding this screen's view model.
        binding.viewModel = viewModel
        // Tied to the view lifecycle, so no dismiss runs after the view is destroyed.
        viewModel.dismiss.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
