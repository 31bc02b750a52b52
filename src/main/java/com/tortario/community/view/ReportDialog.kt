/*
 * Shows a full-screen report form that lists reasons passed in its arguments, lets the user check
 * one of them, and sends the choice to the activity's DetailViewModel repository as a
 * ReportRequest. The selectedItem field and the reasonViews map are shared state: populateReasons
 * fills the map, selectReason and the text watcher read it to keep the check marks and the submit
 * button's enabled state in sync, and the submit handler reads both to build the request. The
 * binding is created in onCreateView, so populateReasons and setListeners can only run from
 * onViewCreated or later. newInstance is the way to supply the id, post flag and reason list that
 * the dialog requires.
 */
package com.tortario.community.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.model.SingleSelectItem
import com.tortario.community.viewModel.DetailViewModel
import databinding.ReportDialogBinding
import itembinding.ReasonItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import request.ReportRequest
import resources.R
import retrofit2.HttpException
import strings.StringResolver
import util.ToastHelper

internal class ReportDialog : AppCompatDialogFragment() {

    private lateinit var binding: ReportDialogBinding

    /**
     * Stays null until the first reason is picked, and updateSubmitButton keeps the submit button
     * disabled while it is null.
     */
    private var selectedItem: SingleSelectItem? = null

    private val viewModel: DetailViewModel by activityViewModels()

    /**
     * Used both as the input length limit and in the counter text, so a 12-character entry shows
     * "12/300".
     */
    private val maxLength = 300

    /**
     * Keyed by the item itself, so two equal items in the list would leave only the later row's
     * binding here, and selecting either would check only that row.
     */
    private val reasonViews = mutableMapOf<SingleSelectItem, ReasonItemBinding>()

    /**
     * Holds the dialog so it can read the private maxLength and call updateSubmitButton on every
     * edit, letting the submit state follow the text as it is typed.
     */
    private class ReasonTextWatcher(
        private val reasonItemBinding: ReasonItemBinding,
        private val dialog: ReportDialog
    ) : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) {
                return
            }
            reasonItemBinding.etcReasonCountText.text =
                "${reasonItemBinding.etcReasonEdit.text.length}/${dialog.maxLength}"
            dialog.updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * The previous row is unchecked even when the same item is picked again, and the following
     * check restores it, so reselecting leaves one checked row.
     */
    private fun selectReason(item: SingleSelectItem) {
        // Uncheck the previously selected option
        selectedItem?.let { previousItem ->
            reasonViews[previousItem]?.checkButton?.isChecked = false

            // Moving to an option without text input hides the keyboard of the previous option's field
            if (previousItem != item && !item.isUserInput) {
                reasonViews[previousItem]?.etcReasonEdit?.let {
                    ToastHelper.hideKeyboard(it)
                    it.clearFocus()
                }
            }
        }

        // Check the newly selected option
        reasonViews[item]?.checkButton?.isChecked = true
        selectedItem = item
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Enabled for any selected reason without text input, or for an input reason whose text is
        // not blank; for example, an entry of only spaces keeps the button disabled.
        binding.content.submitButton.isEnabled = selectedItem?.let { item ->
            if (item.isUserInput) {
                reasonViews[item]?.etcReasonEdit?.text?.let { text ->
                    !text.isBlank()
                } ?: false
            } else {
                true
            }
        } ?: false
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun populateReasons() {
        // Throws IllegalArgumentException if the dialog was created without the list argument.
        val items =
            requireNotNull(arguments?.getParcelableArrayList<SingleSelectItem>(ARG_LIST))

        binding.content.titleText.setText(getString(R.string.report_title))
        // Each reason inflates its own row and attaches it to the container, so rows appear in
        // list order.
        items.forEach { item ->
            binding.content.reasonContainer.let { parentLayout ->
                val reasonItemBinding =
                    ReasonItemBinding.inflate(
                        layoutInflater,
                        parentLayout,
                        true
                    )

                reasonViews[item] = reasonItemBinding

                reasonItemBinding.reasonText.text = item.description
                // Every row gets an edit field and counter, but both are hidden for reasons
                // without user input, and only input reasons get the watcher that updates them.
                reasonItemBinding.etcReasonEdit.visibility =
                    if (item.isUserInput) View.VISIBLE else View.GONE
                reasonItemBinding.etcReasonEdit.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                reasonItemBinding.etcReasonEdit.hint =
                    getString(R.string.report_etc_hint)
                reasonItemBinding.etcReasonEdit.setBackgroundResource(R.drawable.bg_etc_reason_edit)

                reasonItemBinding.etcReasonCountText.visibility =
                    if (item.isUserInput) View.VISIBLE else View.GONE
                reasonItemBinding.etcReasonCountText.text =
                    "${reasonItemBinding.etcReasonEdit.text.length}/${maxLength}"
                if (item.isUserInput) {
                    reasonItemBinding.etcReasonEdit.addTextChangedListener(
                        ReasonTextWatcher(
                            reasonItemBinding,
                            this
                        )
                    )
                }

                reasonItemBinding.root.setOnClickListener {
                    selectReason(item)
                }

                // Touching the reason field also selects its option
                reasonItemBinding.etcReasonEdit.setOnTouchListener { _, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        selectReason(item)
                    }
                    false
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        e0()?.window?.let {
            // Removing the fullscreen flag brings back the status bar so the color set next is
            // visible.
            it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            it.statusBarColor = ToastHelper.getColor(this, R.color.status_bar)
        }
        binding =
            ReportDialogBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored bindings belong to the destroyed view, so they are dropped; populateReasons
        // refills the map when a new view is created.
        reasonViews.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateReasons()
        setListeners()
    }

    private fun setListeners() {
        binding.toolbar.setNavigationOnClickListener {
            c0()
        }

        binding.content.submitButton.setOnClickListener {
            val id = requireNotNull(arguments?.getString(ARG_ID))
            val isPost = requireNotNull(arguments?.getBoolean(ARG_IS_POST))
            // The submit button is enabled only after a selection, so a null here means the click
            // came without one.
            val item = requireNotNull(selectedItem)
            // A reason without user input still has a hidden, empty edit field, so this is an
            // empty string rather than null in that case.
            val userInput = reasonViews[item]?.etcReasonEdit?.text?.toString()

            val reportRequest = ReportRequest(
                item.id,
                userInput?.let {
                    // Blank text, such as "   ", is sent as null rather than as whitespace.
                    if (it.isBlank()) null else it
                }
            )

            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    viewModel.reportRepository.report(isPost, id, reportRequest)
                    MainScope().launch {
                        ToastHelper.showToast(
                            context,
                            context?.let { StringResolver.resolve(it, R.string.report_success) }
                        )
                    }
                    c0()
                } catch (e: Exception) {
                    // Copying context into a local keeps it the same value across the null check
                    // and the calls below.
                    val context = context
                    if (context != null) {
                        // A conflict response gets its own message
                        if (e is HttpException && e.code() == 409) {
                            MainScope().launch {
                                ToastHelper.showToast(
                                    context,
                                    StringResolver.resolve(context, R.string.already_reported)
                                )
                            }
                        } else {
                            ExceptionHandler.handleError(context, e)
                        }
                    }
                    c0()
                }
            }
        }

    }

    companion object {
        private const val ARG_ID = "id"
        private const val ARG_IS_POST = "isPost"
        private const val ARG_LIST = "list"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type.
         */
        fun newInstance(
            id: String,
            isPost: Boolean,
            list: List<SingleSelectItem>
        ): ReportDialog =
            ReportDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_POST, isPost)
                    putString(ARG_ID, id)
                    putParcelableArrayList(ARG_LIST, ArrayList(list))
                }
            }
    }
}
