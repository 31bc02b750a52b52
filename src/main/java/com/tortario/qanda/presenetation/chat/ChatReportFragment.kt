/*
 * Builds the report form: one inflated row per reason in a fixed list, with a free-text field only
 * on the ETC row. A row click, a submit click and the view model's state are each passed to
 * listener or observer classes that receive this fragment. updateSubmitButton keeps the submit
 * button's enabled state in step with the selected reason and the ETC text. viewModelFactory must
 * be assigned before the view model is first used.
 */
package com.tortario.qanda.presenetation.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.tortario.base.fragment.BaseBindingFragment
import com.tortario.baseapp.view.CheckableImageButton
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentChatReportBinding
import com.tortario.qanda.databinding.ReportReasonItemBinding
import com.tortario.qanda.ui.chat.ChatReportFragmentArgs
import com.tortario.qanda.ui.chat.ReasonClickListener
import com.tortario.qanda.ui.chat.ReportResultObserver
import com.tortario.qanda.ui.chat.SubmitClickListener

class ChatReportFragment : BaseBindingFragment<FragmentChatReportBinding>(FragmentChatReportBinding::inflate) {
    companion object {
        /**
         * Rows are inflated and stacked in this array's order.
         */
        val reportReasons = arrayOf(
            ReportReason.WRONG,
            ReportReason.FONT,
            ReportReason.ONLY_ANSWER,
            ReportReason.ETC
        )
    }

    /**
     * The view model is created lazily through viewModelFactory; reading it while that lateinit
     * field is unset throws UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<ChatReportViewModel> { viewModelFactory }
    private val navArgs: ChatReportFragmentArgs by navArgs()
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * This is a fragment field, so it outlives view recreation, and rebuilt rows start checked for
     * the earlier choice.
     */
    var selectedReason: ReportReason? = null

    /**
     * Row bindings keyed by reason, filled in onViewCreated and emptied in onDestroyView.
     */
    private val reasonItemBindings = mutableMapOf<ReportReason, ReportReasonItemBinding>()

    /**
     * Disabled with no selection, enabled for any reason but ETC, and for ETC only when its text
     * has a non-whitespace character, so "  " keeps it disabled.
     */
    fun updateSubmitButton() {
        binding.submitButton.isEnabled = when (val reason = selectedReason) {
            null -> false
            ReportReason.ETC -> !reasonItemBindings[ReportReason.ETC]?.etcReasonEdit?.text.isNullOrBlank()
            else -> true
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails the same way as generated view bindings when the item layout lacks a view
        fun <T : View> View.findRequiredView(id: Int): T =
            findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))

        for (reason in reportReasons) {
            // Inflating with attachToRoot false takes the layout params from the container and
            // returns the row itself, which is then added by hand.
            val itemView = binding.reasonsContainer.run {
                layoutInflater.inflate(
                    R.layout.report_reason_item,
                    this,
                    false
                ).also(::addView)
            }
            val checkboxView = itemView.findRequiredView<CheckableImageButton>(android.R.id.checkbox)
            val countTextView = itemView.findRequiredView<TextView>(R.id.etc_reason_count_text)
            val editView = itemView.findRequiredView<EditText>(R.id.etc_reason_edit)
            val guidelineView = itemView.findRequiredView<Guideline>(R.id.guideline)
            val labelView = itemView.findRequiredView<TextView>(android.R.id.text1)
            // The row binding is assembled from the looked-up views rather than through the
            // binding's own inflate.
            val itemBinding = ReportReasonItemBinding(
                itemView as ConstraintLayout,
                checkboxView,
                countTextView,
                editView,
                guidelineView,
                labelView
            )
            reasonItemBindings[reason] = itemBinding

            with(itemBinding) {
                reasonText.text = reason.label
                // Decides the row's initial checked state and, for ETC, whether the text field and
                // counter start visible.
                val hasFocus = reason == selectedReason
                reasonCheckbox.isChecked = hasFocus

                if (reason == ReportReason.ETC) {
                    etcReasonEdit.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    etcReasonEdit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        // Each edit refreshes the counter, for example 12 characters gives
                        // "12/200", and rechecks the submit button.
                        override fun afterTextChanged(s: Editable?) {
                            s ?: return
                            etcReasonCountText.text = "${s.length}/200"
                            updateSubmitButton()
                        }
                    })
                    etcReasonCountText.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    // Sets the counter once up front, because the watcher runs only on later
                    // edits.
                    etcReasonCountText.text = "${etcReasonEdit.length()}/200"
                } else {
                    etcReasonEdit.visibility = View.GONE
                    etcReasonCountText.visibility = View.GONE
                }
                // Each row's click handler gets that row's binding, this fragment and the row's
                // reason.
                root.setOnClickListener(ReasonClickListener(itemBinding, this@ChatReportFragment, reason))
            }
        }
        binding.submitButton.setOnClickListener(SubmitClickListener(this@ChatReportFragment))
        // Observed with the view lifecycle, so updates stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ReportResultObserver(this@ChatReportFragment))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops holding bindings of a destroyed view, so the next onViewCreated refills a fresh
        // map.
        reasonItemBindings.clear()
    }
}
