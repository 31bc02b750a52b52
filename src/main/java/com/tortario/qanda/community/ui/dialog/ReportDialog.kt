/*
 * A full-screen dialog lets the user pick one report reason from a list passed in its arguments,
 * type optional text for reasons that take input, and send the report. Each reason gets its own
 * inflated row, and its binding is stored in a map keyed by the reason. selectReason,
 * updateSubmitButton and submitReport all read that map together with selectedItem. The dialog
 * should be built through newInstance, because the "id", "type" and "list" arguments are required
 * and a missing one throws. Submitting calls the view model's report repository, shows a toast or
 * hands off the error, and then always dismisses.
 */
package com.tortario.qanda.community.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.community.R
import com.tortario.qanda.baseapp.databinding.ReportReasonItemBinding
import com.tortario.qanda.baseapp.util.getFragmentColor
import com.tortario.qanda.baseapp.util.hideKeyboard
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.community.databinding.DialogReportBinding
import com.tortario.qanda.community.model.SingleSelectItem
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.viewmodel.DetailViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.community.model.ReportType
import kotlinx.coroutines.MainScope
import retrofit2.HttpException

class ReportDialog : AppCompatDialogFragment() {

    private val viewModel: DetailViewModel by activityViewModels()
    /**
     * Row bindings are keyed by reason and cleared in onDestroyView, because they hold views of a
     * hierarchy that onViewCreated inflates again.
     */
    private val reasonBindings = mutableMapOf<SingleSelectItem, ReportReasonItemBinding>()
    /**
     * Stays null until a row is tapped, and the submit button stays disabled while it is null.
     */
    private var selectedItem: SingleSelectItem? = null
    private lateinit var binding: DialogReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.let {
            // Clearing the fullscreen flag keeps the status bar visible so it can be colored
            // white.
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.statusBarColor = getFragmentColor(R.color.white)
        }
        binding = DialogReportBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reasonBindings.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException when the "list" argument is absent.
        val list = requireNotNull(arguments?.getParcelableArrayList<SingleSelectItem>("list"))
        binding.includedBinding.titleText.text = getString(R.string.community_report_title)
        // Rows are attached to contentLayout right away (attachToRoot is true), in list order.
        list.forEach { item ->
            val reasonBinding = ReportReasonItemBinding.inflate(
                layoutInflater,
                binding.includedBinding.contentLayout,
                true
            ).also {
                reasonBindings[item] = it
            }
            reasonBinding.apply {
                subtitleView.text = item.description
                etcReasonEdit.apply {
                    // The text field and its counter are shown only for reasons that accept user
                    // input. The field is capped at 300 characters, so the counter starts at
                    // "0/300".
                    isGone = !item.userInput
                    filters = arrayOf(
                        InputFilter.LengthFilter(300)
                    )
                    hint = getString(R.string.community_report_input_hint)
                    setBackgroundResource(R.drawable.selector_underline_edittext)
                }
                etcReasonCountText.apply {
                    isGone = !item.userInput
                    text = "${etcReasonEdit.text.length}/300"
                }
            }

            // On each edit the watcher refreshes the counter and re-checks the submit button. For
            // example, typing "abc" shows "3/300" and enables submit if this reason is selected.
            if (item.userInput) {
                reasonBinding.etcReasonEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) = s?.run {
                        reasonBinding.etcReasonCountText.text = "${reasonBinding.etcReasonEdit.text.length}/300"
                        updateSubmitButton()
                    } ?: Unit
                })
            }

            reasonBinding.rootLayout.setOnClickListener {
                selectReason(item)
            }
            reasonBinding.etcReasonEdit.setOnTouchListener(ReportItemTouchListener(this, item))
        }

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.includedBinding.submitButton.setOnClickListener {
            submitReport()
        }
    }

    internal fun selectReason(item: SingleSelectItem) {
        // The previous row's box is unchecked first. Reselecting the same reason unchecks it and
        // then rechecks it a few lines later.
        selectedItem?.let {
            reasonBindings[it]?.checkBox?.isChecked = false

            // When moving to a reason without text input, the keyboard is hidden and focus is
            // cleared on the previous row's field.
            if (it != item && !item.userInput) {
                reasonBindings[it]?.let { binding ->
                    binding.etcReasonEdit.hideKeyboard()
                    binding.etcReasonEdit.clearFocus()
                }
            }
        }
        reasonBindings[item]?.checkBox?.isChecked = true
        selectedItem = item
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        val item = selectedItem
        // With no selection the button is disabled, and a reason without input enables it at once.
        // A reason with input enables it only when its text is non-blank, so "   " keeps it
        // disabled.
        binding.includedBinding.submitButton.isEnabled = when {
            item == null -> false
            !item.userInput -> true
            else -> reasonBindings[item]?.etcReasonEdit?.text?.isNotBlank() == true
        }
    }

    private fun submitReport() {
        val id = requireNotNull(arguments?.getString("id"))
        // A stored value that is not a ReportType throws ClassCastException here.
        val type = requireNotNull(arguments?.getSerializable("type")) as ReportType
        val item = requireNotNull(selectedItem)
        // The text is read from the selected row even when its field is hidden, then passed
        // through nullIfBlank before sending.
        val reason = reasonBindings[item]?.etcReasonEdit?.text?.toString()

        lifecycleScope.launchCoroutine {
            try {
                viewModel.reportRepository.reportPost(type, id, item.id, reason.nullIfBlank())
                // The toast runs in a separate MainScope rather than lifecycleScope, so the
                // dismiss that follows does not cancel it.
                MainScope().launchCoroutine {
                    context?.let { it.showToast(it.getLocalizedString(R.string.community_report_completion)) }
                }
                // dismissAllowingStateLoss avoids an IllegalStateException if the fragment's state
                // has already been saved.
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                // If the context is gone, no message is shown, but the dialog is still dismissed
                // below.
                context?.let {
                    // 409 Conflict gets its own message
                    if (e is HttpException && e.code() == 409) {
                        MainScope().launchCoroutine {
                            it.showToast(it.getLocalizedString(R.string.community_report_completion_duplicated))
                        }
                    } else {
                        ExceptionHandler.handleException(it, e)
                    }
                }
                dismissAllowingStateLoss()
            }
        }

    }

    companion object {

        /**
         * The list is copied into an ArrayList because putParcelableArrayList needs one. The keys
         * must match the ones read in onViewCreated and submitReport.
         */
        fun newInstance(
            id: String,
            reportType: ReportType,
            list: List<SingleSelectItem>
        ) = ReportDialog().apply {
            arguments = Bundle().apply {
                putSerializable("type", reportType)
                putString("id", id)
                putParcelableArrayList("list", ArrayList(list))
            }
        }
    }
}
