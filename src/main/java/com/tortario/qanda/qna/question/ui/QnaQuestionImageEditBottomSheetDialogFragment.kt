/*
 * Shows a bottom sheet that lists every ImageEditCommand. Tapping a row posts that command, paired
 * with the fragment's "position" argument, to the activity-scoped view model's submitEvent, then
 * closes the sheet. The adapter builds its rows in ImageEditCommand.values() order, and the click
 * callback maps the row index back into that same array, so both sides must keep the same order.
 * The sheet opens expanded, is resized to half the screen height in onStart, and dims what lies
 * behind it.
 */
package com.tortario.qanda.qna.question.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.premium.completed.pages.BottomSheetShowListener
import com.tortario.qanda.baseapp.util.postLiveEvent
import com.tortario.qanda.baseapp.util.screenHeight
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.qna.R
import com.tortario.qanda.qna.databinding.DialogQuestionSelectionInfoBinding
import com.tortario.qanda.qna.databinding.ItemQuestionSelectionInfoBinding
import com.tortario.qanda.qna.question.model.ImageEditCommand
import dagger.hilt.android.AndroidEntryPoint
import id.DismissClickListener

@AndroidEntryPoint(BottomSheetDialogFragment::class)
internal class QnaQuestionImageEditBottomSheetDialogFragment : Hilt_QnaQuestionImageEditBottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so the event posted here reaches observers of the same view
     * model instance outside this dialog.
     */
    private val viewModel by activityViewModels<QnaQuestionViewModel>()
    private val binding by viewBinding(DialogQuestionSelectionInfoBinding::bind)
    /**
     * This is null only when the fragment has no arguments bundle, because Bundle.getInt returns 0
     * for a missing key. Being lazy, it is read on first click, after the arguments are attached.
     */
    private val position by lazy { arguments?.getInt("position") }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(
            BottomSheetShowListener(bottomSheetDialog, 1)
        )
        bottomSheetDialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            H = true
            D(true)
            I = false
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_question_selection_info, container, false)

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.updateLayoutParams<ViewGroup.LayoutParams> {
            // Integer division, so a 2001 px screen gives a 1000 px sheet. This runs on every
            // start, so the height is set again whenever the dialog returns.
            height = screenHeight(requireContext()) / 2
        }
        dialog?.window?.setDimAmount(0.3f)
    }

    @Suppress("Deprecation")
    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This call runs only on API level P and above.
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.d.setText(R.string.qna_question_image_dialog_title)
        binding.c.adapter = ItemAdapter { index ->
            viewModel.submitEvent.postLiveEvent(Pair(ImageEditCommand.values()[index], position ?: return@ItemAdapter))
            // The state-loss variant does not throw if the host has already saved its state when
            // the click arrives.
            dismissAllowingStateLoss()
        }

        binding.b.setOnClickListener(DismissClickListener(this, 24))
    }

    class ItemAdapter(
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
        override fun getItemCount(): Int = ImageEditCommand.values().size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The when is an exhaustive expression over the enum, so adding a command without a
            // label here stops compilation.
            with(ImageEditCommand.values()[position]) {
                holder.binding.b.setText(
                    when (this) {
                        ImageEditCommand.HIGHLIGHTER -> R.string.qna_question_option_highlight
                        ImageEditCommand.CAMERA -> R.string.qna_question_option_camera
                        ImageEditCommand.ALBUM -> R.string.qna_question_option_album
                        ImageEditCommand.DELETE -> R.string.qna_question_option_delete
                    }
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            binding = ItemQuestionSelectionInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick = onItemClick
        )

        class ViewHolder(
            val binding: ItemQuestionSelectionInfoBinding,
            private val onClick: (Int) -> Unit,
        ) : RecyclerView.ViewHolder(binding.root) {
            // The timestamp lives in each holder, so the throttle applies per recycled row view,
            // not per command. Starting from 0, the first click always passes; with that click at
            // t, a click at t+1500 is dropped and one at t+2000 is accepted.
            private var lastTime = 0L

            // Accepts a click only if at least 2 seconds passed since the last accepted one
            private fun isValidClick(): Boolean = System.currentTimeMillis().run {
                (this - lastTime >= 2000L).apply {
                    if (this) lastTime = this@run
                }
            }

            init {
                itemView.setOnClickListener {
                    // The position is read when the click happens instead of being captured at
                    // bind time, so it reflects the holder's current row.
                    if (isValidClick()) onClick(bindingAdapterPosition)
                }
            }
        }
    }

    companion object
}
