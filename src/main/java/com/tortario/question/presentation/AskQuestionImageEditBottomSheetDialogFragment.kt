/*
 * Shows a bottom sheet listing every `Command` entry as a row. Tapping a row posts a pair of the
 * image index and the chosen `Command` to an activity-scoped `AskQuestionCallbackViewModel`, then
 * calls `c0()`. Callers build the fragment with `newInstance`, which stores the index in the
 * arguments, and display it with `showIn`. Each `onStart` sizes the sheet to half the screen
 * height and sets the window dim.
 */
package com.tortario.question.presentation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import base.BaseBottomSheetDialogFragment
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.baseapp.ui.BottomSheetBackground
import com.tortario.question.R
import com.tortario.question.databinding.DialogQuestionSelectionInfoBinding
import com.tortario.question.databinding.ItemQuestionCommandBinding
import extensions.getScreenHeight
import extensions.viewBinding

class AskQuestionImageEditBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding(DialogQuestionSelectionInfoBinding::bind)
    private val viewModel by activityViewModels<AskQuestionCallbackViewModel>()
    /**
     * Read lazily on first use. It is null only when no arguments bundle exists; with a bundle
     * present, `getInt` yields 0 if the key is missing.
     */
    private val index by lazy { arguments?.getInt(KEY_INDEX) }

    companion object {
        private const val KEY_INDEX = "key_index"
        /**
         * The index goes into the fragment arguments rather than a field, so the framework
         * restores it when the fragment is recreated.
         */
        fun newInstance(index: Int) = AskQuestionImageEditBottomSheetDialogFragment().apply {
            arguments = bundleOf(KEY_INDEX to index)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The background is replaced each time the dialog is shown. If the sheet container is
            // not found, `?.run` skips the change.
            setOnShowListener {
                findViewById<FrameLayout?>(MaterialR.id.design_bottom_sheet)?.run {
                    background = BottomSheetBackground.getDrawable(context)
                }
            }
            behavior.run {
                y0(3)
                x0(true)
                s0(true)
                n0(false)
            }
        }
    }

    fun showIn(manager: FragmentManager) {
        // The canonical class name is used as the fragment tag.
        show(manager, AskQuestionImageEditBottomSheetDialogFragment::class.java.canonicalName)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated by hand here, and `binding` later binds to this same root through
        // `viewBinding(...::bind)`.
        return inflater.inflate(R.layout.dialog_question_selection_info, container, false)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.run {
            findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)?.run {
                layoutParams = layoutParams.apply {
                    // Integer division, so a screen height of 2001 px gives a sheet height of 1000
                    // px. This is reapplied on every start.
                    height = getScreenHeight(requireContext()) / 2
                }
            }
        }
        dialog?.window?.run {
            setDimAmount(0.3f)
        }
    }

    override fun onStop() {
        super.onStop()

        // The window animations are set to -1 on stop, but only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.run {
                setWindowAnimations(-1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.setText(R.string.ask_question_image_edit_title)
        binding.list.adapter = CommandAdapter {
            // The row position is used as an index into `Command.values()`, which matches the
            // order `onBindViewHolder` uses. If `index` is null, no command is posted, but `c0()`
            // still runs.
            index?.let { i -> viewModel.postCommand(i to Command.values()[it]) }
            c0()
        }
        binding.closeButton.setOnClickListener {
            c0()
        }
    }

    /**
     * Holds one row per `Command` entry in declaration order. There is no other data, so the item
     * count depends only on the enum.
     */
    class CommandAdapter(
        private val onClick: (position: Int) -> Unit
    ) : RecyclerView.Adapter<CommandAdapter.CommandViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandViewHolder {
            return CommandViewHolder(
                ItemQuestionCommandBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClick
            )
        }

        override fun onBindViewHolder(holder: CommandViewHolder, position: Int) {
            holder.bind(Command.values()[position])
        }

        override fun getItemCount(): Int {
            return Command.values().size
        }

        class CommandViewHolder(
            private val binding: ItemQuestionCommandBinding,
            private val onClick: (position: Int) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.run {
                    // `lastClickTime` is captured per view holder, so the two-second throttle
                    // applies to each row view separately and carries over when that holder is
                    // rebound.
                    var lastClickTime = 0L
                    // Ignore clicks that come within two seconds of the last accepted one
                    setOnClickListener {
                        val clickTime = System.currentTimeMillis()
                        if (clickTime - lastClickTime >= 2000L) {
                            onClick(bindingAdapterPosition)
                            lastClickTime = clickTime
                        }
                    }
                }
            }

            fun bind(command: Command) {
                // This `when` must cover every `Command` entry, so a new entry needs a title
                // resource branch here before the code compiles.
                @StringRes val titleRes = when (command) {
                    Command.HIGHLIGHTER -> R.string.ask_question_image_edit_highlighter
                    Command.CAMERA -> R.string.ask_question_image_edit_camera
                    Command.ALBUM -> R.string.ask_question_image_edit_album
                    Command.DELETE -> R.string.ask_question_image_edit_delete
                }
                binding.title.setText(titleRes)
            }
        }
    }
}
