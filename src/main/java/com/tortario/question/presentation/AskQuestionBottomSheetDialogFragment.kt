/*
 * Shows a half-height bottom sheet that lists string choices for one QuestionStep and reports the
 * tapped row's index to the activity-scoped AskQuestionV2ViewModel. newInstance packs the step,
 * title and items into the arguments Bundle, and onViewCreated reads them back under the same
 * keys. bindStep then fills the title and a RecyclerView backed by ItemAdapter. Each row click
 * passes a per-holder debounce before it calls viewModel.selectItem.
 */
package com.tortario.question.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import base.FandomBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.domain.question.model.QuestionStep
import com.tortario.question.R
import com.tortario.question.databinding.DialogQuestionSelectionInfoBinding
import com.tortario.question.databinding.ItemQuestionSelectionBinding
import util.getDeviceHeight
import util.viewBinding

class AskQuestionBottomSheetDialogFragment :
    FandomBottomSheetDialogFragment(R.layout.dialog_question_selection_info) {

    /**
     * Scoped to the hosting activity, so the selection lands in the instance the activity itself
     * holds.
     */
    private val viewModel: AskQuestionV2ViewModel by activityViewModels()
    private val binding by viewBinding(DialogQuestionSelectionInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments nothing is bound and the list stays empty; with arguments, any missing
        // or wrongly typed key throws IllegalStateException rather than showing a partial sheet.
        arguments?.let {
            val step = (it.getSerializable("step") as? QuestionStep)
                ?: error("Invalid Step")
            val title = it.getString("title")
                ?: error("Invalid title")
            val items = (it.getStringArrayList("items"))?.toList()
                ?: error("Invalid items")
            bindStep(step, title, items)
        }
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { sheet ->
                sheet.updateLayoutParams {
                    // Runs after super.onStart, once the dialog exists, and fixes the sheet at
                    // half the value from getDeviceHeight, e.g. 2400 gives 1200.
                    height = requireContext().getDeviceHeight() / 2
                }
            }

        // lighter dim behind BottomSheetDialog
        dialog?.window?.setDimAmount(0.3f)
    }

    override fun onStop() {
        super.onStop()

        // remove animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun setupBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.n0(false)
    }

    fun bindStep(step: QuestionStep, title: String, items: List<String>) {
        with(binding) {
            binding.title.text = title
            with(binding.items) {
                // The adapter reports the clicked row's position, not its text, so selectItem
                // receives an index into items.
                adapter = ItemAdapter(items) {
                    viewModel.selectItem(step, it)
                }
            }

            close.setOnClickListener(::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        c0()
    }

    class ItemAdapter(
        private val items: List<String>,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(ItemQuestionSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClick)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class ItemViewHolder(
            private val binding: ItemQuestionSelectionBinding,
            private val onClick: (Int) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            init {
                // Each holder gets its own listener, so the 2000 ms guard applies per row view,
                // not across the whole list.
                binding.root.setOnClickListener(DebouncedClickListener(2000, this))
            }

            // 더블 클릭 방지
            private class DebouncedClickListener(
                private val interval: Long,
                private val holder: ItemViewHolder,
            ) : View.OnClickListener {

                /**
                 * Starting at 0 lets the first click always pass, since the current time is far
                 * beyond the interval.
                 */
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()

                    // With interval 2000, a click at 10000 ms fires, one at 11500 is dropped (1500
                    // < 2000) without moving lastClickTime, and one at 12000 fires again.
                    if (now - lastClickTime >= interval) {
                        holder.onClick(holder.bindingAdapterPosition)
                        lastClickTime = now
                    }
                }
            }

            fun bind(name: String) {
                binding.itemText.text = name
            }
        }
    }

    companion object {
        fun newInstance(
            step: QuestionStep,
            title: String,
            items: List<String>
        ): AskQuestionBottomSheetDialogFragment {
            // onViewCreated reads its values only from this Bundle, so these keys must match the
            // ones read there.
            return AskQuestionBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("step", step)
                    putString("title", title)
                    putStringArrayList("items", ArrayList(items)) // ArrayList로 변환해서 넣어줘야 함
                }
            }
        }
    }
}
