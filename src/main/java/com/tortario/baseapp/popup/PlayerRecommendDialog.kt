/*
 * Shows recommended videos in a horizontal list inside a bottom sheet that opens fully expanded
 * and leaves the screen behind it undimmed. The caller sets items before the view is created, and
 * onViewCreated hands them to RecommendAdapter. Tapping a row sends its video id to onItemClick,
 * and cancelling the sheet calls onCloseClick.
 */
package com.tortario.baseapp.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.baseapp.databinding.PlayerRecommendBottomSheetBinding
import com.tortario.baseapp.databinding.PlayerRecommendBottomSheetItemBinding
import com.tortario.baseapp.tools.viewBinding
import com.tortario.baseapp.util.loadImage
import com.tortario.baseapp.view.BaseViewHolder
import com.tortario.baseapp.view.FormulaRelatedAdapter
import com.tortario.player.model.Video

import com.tortario.qanda.R

class PlayerRecommendDialog(private val onCloseClick: () -> Unit,
                            private val onItemClick: (String) -> Unit) : BottomSheetDialogFragment() {

    private var adapter: RecommendAdapter? = null
    private val binding by viewBinding(PlayerRecommendBottomSheetBinding::bind)
    /**
     * Read only once, in onViewCreated; assigning a new list afterwards does not reach the adapter
     * already attached.
     */
    var items: ArrayList<Video>? = null

    /**
     * onCancel runs when the user cancels the sheet, by back press or touching outside, but not
     * when dismiss() is called, so onCloseClick fires only in that case.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The window is unwrapped with !!, so this throws if the dialog has none; clearing
            // FLAG_DIM_BEHIND keeps the content behind the sheet undimmed.
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Show the sheet fully expanded
            setOnShowListener { dialogInterface ->
                val bottomSheet = (dialogInterface as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                // The sheet view is looked up with the Material library's id only once the dialog
                // is shown; if it is not found, the behavior state is left unchanged.
                bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // container is passed only for layout parameters; with attachToRoot false the view is not
        // added to it here.
        return LayoutInflater.from(context).inflate(R.layout.player_recommend_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the root's background, so only what the layout itself draws is visible.
        view.setBackgroundResource(android.R.color.transparent)
        // Without a context no adapter is set and the list stays empty.
        context?.let {
            adapter = RecommendAdapter(it, items)
            binding.recommendRecyclerView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            binding.recommendRecyclerView.adapter = adapter
        }
    }

    private inner class RecommendAdapter(context: Context, items: ArrayList<Video>?) : FormulaRelatedAdapter(context, items) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = PlayerRecommendBottomSheetItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RecommendViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns a RecommendViewHolder for every
            // viewType.
            val vh = holder as RecommendViewHolder
            val dto = items[position]

            vh.binding.run {
                recommendItemImage.loadImage(dto.thumbnail)
                recommendItemTitle.text = dto.title
                recommendItemFrom.text = dto.source.name

                // The listener is replaced on each bind, so a recycled holder reports the id of
                // the item it now shows, not an earlier one.
                root.setOnClickListener {
                    onItemClick(dto.id)
                }
            }
        }

        /**
         * Keeps the generated item binding so onBindViewHolder can reach the row's views after the
         * cast.
         */
        inner class RecommendViewHolder(val binding: PlayerRecommendBottomSheetItemBinding) :
            BaseViewHolder(binding.root)
    }
}
