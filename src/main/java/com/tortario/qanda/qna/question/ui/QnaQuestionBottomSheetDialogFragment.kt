/*
 * Bottom sheet that shows a title and a list of strings read from its arguments, and passes the
 * tapped row's index to the activity-scoped view model's selectStep, along with the step from the
 * arguments. The list lives in a nested adapter whose view holders pass each accepted tap to that
 * one callback. onStart sizes the sheet to half the screen height and sets the background dim, and
 * onStop resets window animations on newer platforms.
 */
package com.tortario.qanda.qna.question.ui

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
import com.igaworks.ssp.R
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.screenHeight
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.domain.qna.model.QuestionStep
import com.tortario.qanda.qna.databinding.DialogQuestionSelectionInfoBinding
import com.tortario.qanda.qna.databinding.ItemQuestionSelectionInfoBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class QnaQuestionBottomSheetDialogFragment : Hilt_QnaQuestionBottomSheetDialogFragment() {
    private val viewModel: QnaQuestionViewModel by activityViewModels()
    private val binding by viewBinding(DialogQuestionSelectionInfoBinding::bind)

    companion object

    override fun configureBehavior(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.I = false
    }

    override fun onStart() {
        super.onStart()
        val defaultDialog = dialog as? BottomSheetDialog
        defaultDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            it.updateLayoutParams {
                // Integer division, so a 2400 px screen gives a 1200 px sheet and an odd height
                // drops the half pixel.
                height = requireContext().screenHeight / 2
            }
        }
        // Dims whatever is behind the dialog to 30 percent.
        dialog?.window?.setDimAmount(0.3f)
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API 28 and above, so older versions keep their window animations.
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments bundle the title, list and close button are left unbound, whereas a
        // bundle missing any of the three keys throws.
        val args = arguments ?: return
        val step = args.getSerializable("step") as? QuestionStep
            ?: throw IllegalStateException("Invalid Step")
        val title = args.getString("title")
            ?: throw IllegalStateException("Invalid title")
        val items = args.getStringArrayList("items")?.toList()
            ?: throw IllegalStateException("Invalid items")

        binding.title.text = title
        // The adapter position becomes the index, so it matches the position in the items list
        // from the arguments.
        binding.recyclerView.adapter = ItemAdapter(items) { index ->
            viewModel.selectStep(step, index, true)
        }
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    class ItemAdapter(
        private val items: List<String>,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemQuestionSelectionInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Every holder gets the same callback, so all rows report into the one selectStep call
            // above.
            return ViewHolder(binding, onItemClick)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.name.text = items[position]
        }

        class ViewHolder(
            val binding: ItemQuestionSelectionInfoBinding,
            private val onClick: (Int) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Ignore clicks that come within 2 seconds of the last handled one
                var lastClickTime = 0L
                // The last click time lives in each holder and survives recycling. The first tap
                // always passes because it starts at zero.
                binding.root.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        onClick(bindingAdapterPosition)
                        // Only accepted taps update the time. After a tap handled at 10000 ms, one
                        // at 11500 is ignored and one at 12000 is accepted.
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }
    }
}
