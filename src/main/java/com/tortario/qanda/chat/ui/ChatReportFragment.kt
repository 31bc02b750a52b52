/*
 * Shows the report reasons for a chat or question, lets the user pick one, and submits it through
 * ChatReportViewModel. onViewCreated inflates one row per shown reason and stores its binding in
 * reasonItemBindings, which the click handler, updateSubmitEnabled and showMessageCenter all read.
 * The map is cleared in onDestroyView. The chosen reason lives in viewModel.reason, and each row's
 * initial checked state is taken from it. The uiResult observer shows progress, finishes the
 * activity on success, or shows a toast on error.
 */
package com.tortario.qanda.chat.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.FragmentChatReportBinding
import com.tortario.qanda.baseapp.databinding.ReportReasonItemBinding
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.FocusTouchListener
import com.tortario.qanda.baseapp.util.addKeyboardHeightListener
import com.tortario.qanda.baseapp.util.getMaxLength
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.chat.model.ChatReportReason
import com.tortario.qanda.chat.ui.ChatReportViewModel.UiResult
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.locale.model.AppLocale
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseFragment::class)
class ChatReportFragment :
    Hilt_ChatReportFragment<FragmentChatReportBinding>(FragmentChatReportBinding::inflate) {
    private val viewModel: ChatReportViewModel by viewModels()
    private val args by navArgs<ChatReportFragmentArgs>()

    /**
     * Holds only the reasons that got a row (NO_ANSWER can be absent), so every lookup is
     * null-aware.
     */
    private var reasonItemBindings = mutableMapOf<ChatReportReason, ReportReasonItemBinding>()

    /**
     * Submit needs a selected reason, and for ETC also non-blank text: "  " keeps it disabled. If
     * the ETC row is missing, the text is null and the button stays disabled.
     */
    private fun updateSubmitEnabled() {
        binding.submitButton.isEnabled = when (viewModel.reason) {
            null -> false
            ChatReportReason.ETC -> {
                val etcBinding = reasonItemBindings[ChatReportReason.ETC]
                !etcBinding?.etcReasonEdit?.text.isNullOrBlank()
            }
            else -> true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The bindings belong to the destroyed view, so the map is emptied here and rebuilt by the
        // next onViewCreated.
        reasonItemBindings.clear()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.addKeyboardHeightListener {
            viewLifecycleOwner.lifecycleScope.launchCoroutine(Dispatchers.Main) {
                // Keep the bottom of the content visible above the keyboard
                val scrollY = binding.contentLayout.bottom +
                        binding.contentLayout.paddingBottom - binding.root.bottom

                binding.root.scrollTo(0, scrollY)
            }
        }

        for (reason in ChatReportReason.values()) {
            // The NO_ANSWER row is added only when the app locale is VIETNAM.
            if (reason == ChatReportReason.NO_ANSWER &&
                viewModel.getAppLocaleUseCase.getAppLocale() != AppLocale.VIETNAM
            ) {
                continue
            }

            val itemBinding =
                ReportReasonItemBinding.inflate(layoutInflater, binding.reasonListLayout, true)
            reasonItemBindings[reason] = itemBinding

            itemBinding.subtitleView.setText(reason.reasonStrId)
            val checked = reason == viewModel.reason
            // The checked state is set through post, so it is applied after the rest of this setup
            // rather than immediately.
            itemBinding.checkBox.post { itemBinding.checkBox.isChecked = checked }

            if (reason == ChatReportReason.ETC) {
                // The ETC text field and counter start visible only when ETC is already the stored
                // selection.
                itemBinding.etcReasonEdit.visibility = if (checked) View.VISIBLE else View.GONE
                itemBinding.etcReasonEdit.setOnTouchListener(FocusTouchListener())
                itemBinding.etcReasonEdit.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Each edit refreshes the counter and re-evaluates whether submit is
                        // allowed.
                        updateCharCount(itemBinding)
                        updateSubmitEnabled()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })

                itemBinding.etcReasonCountText.visibility = if (checked) View.VISIBLE else View.GONE
                updateCharCount(itemBinding)
            } else {
                itemBinding.etcReasonEdit.visibility = View.GONE
                itemBinding.etcReasonCountText.visibility = View.GONE
            }

            // A click walks every enum value. The clicked reason is checked and stored. Every
            // other existing row is unchecked, its ETC views are hidden, and the keyboard is
            // hidden if that row's field had focus.
            itemBinding.rootLayout.setOnClickListener {
                for (i in ChatReportReason.values().indices) {
                    if ((it == itemBinding.rootLayout) && (reason == ChatReportReason.values()[i])) {
                        itemBinding.checkBox.isChecked = true
                        viewModel.reason = ChatReportReason.values()[i]
                        // Only the other (ETC) reason shows its text field and counter.
                        if (reason == ChatReportReason.ETC) {
                            itemBinding.etcReasonCountText.visibility = View.VISIBLE
                            itemBinding.etcReasonEdit.visibility = View.VISIBLE
                            itemBinding.etcReasonEdit.requestFocus()
                            // Places the caret after any text kept from an earlier selection.
                            itemBinding.etcReasonEdit.setSelection(itemBinding.etcReasonEdit.text.length)
                            showKeyboard(itemBinding.etcReasonEdit)
                        }
                        updateSubmitEnabled()
                    } else {
                        // Reasons without a row, such as a hidden NO_ANSWER, are skipped.
                        reasonItemBindings[ChatReportReason.values()[i]]?.let {
                            if (it.etcReasonEdit.hasFocus()) {
                                hideKeyboard(it.etcReasonEdit)
                            }
                            it.checkBox.isChecked = false
                            it.etcReasonCountText.visibility = View.GONE
                            it.etcReasonEdit.visibility = View.GONE
                        }
                    }
                }
            }
        }

        binding.contentLayout.setOnClickListener {
            hideKeyboard(it)
        }

        binding.submitButton.setOnClickListener {
            showMessageCenter()
        }

        viewModel.uiResult.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiResult.Loading -> showProgressDialog(true)
                is UiResult.Success -> {
                    dismissProgressDialog()
                    activity?.finish()
                }
                is UiResult.Error -> {
                    dismissProgressDialog()
                    // A ReportException supplies its own message text; any other error falls back
                    // to the generic retry string.
                    when (event.throwable) {
                        is ChatReportViewModel.ReportException ->
                            showToastText(event.throwable.errorMessage)
                        else -> {
                            showToast(R.string.error_retry)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @SuppressLint("SetTextI18n")
        private fun updateCharCount(binding: ReportReasonItemBinding) = with(binding) {
            // Shows the current length in a coloured span followed by the limit, e.g. 12 typed
            // characters with a limit of 200 show as "12 / 200".
            val maxLength = etcReasonEdit.getMaxLength()
            binding.etcReasonCountText.text = ("<font color=\"#FF7F27\">" +
                    "${etcReasonEdit.length()}" +
                    "</font>" +
                    " / $maxLength").toSpanned()
        }

        /**
         * For ETC the typed text is sent; for any other reason, its localized string. With no
         * reason or no ETC row, nothing is reported. A non-null chatUrl takes precedence over
         * questionId.
         */
        private fun ChatReportFragment.showMessageCenter() {
            val reason = when (val reason = viewModel.reason) {
                ChatReportReason.ETC -> reasonItemBindings[ChatReportReason.ETC]?.etcReasonEdit?.text?.toString()
                else -> reason?.reasonStrId?.let { getString(it) }
            }
            reason ?: return
            if (args.chatUrl != null) {
                viewModel.report(args.chatUrl!!, reason)
            } else {
                viewModel.report(args.questionId, reason)
            }
        }
    }
}
