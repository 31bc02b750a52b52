/*
 * Shows a draggable bottom sheet that lists community tabs and reports the tapped tab through a
 * callback. The constructor inflates the layout and hands the tabs to a RecyclerView adapter.
 * After a layout has happened, it replaces the sheet container's background with a full-corner
 * copy, then opens the sheet expanded. The adapter binds each tab's name and a label picked by the
 * tab's subtype, and each view holder carries the callback into its row's click listener.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.DialogPostWriteBinding
import com.tortario.qanda.community.databinding.PostWriteItemBinding
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab

internal class PostWriteBottomSheetDialog(
    context: Context,
    tabs: ArrayList<CommunityTab>,
    onItemClick: (CommunityTab) -> Unit,
) : BottomSheetDialog(context) {
    /**
     * Inflated with the dialog's own layoutInflater on first access, which is the setContentView
     * call in init.
     */
    private val binding by lazy {
        DialogPostWriteBinding.inflate(layoutInflater)
    }

    init {
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ),
        )
        // Rows follow the order of tabs; an empty list gives a sheet with no rows.
        binding.recyclerView.adapter = ItemAdapter(tabs, onItemClick)

        // Give the sheet a copy of its background shape drawn with full corners
        val rootLayout = binding.root
        // The background to swap belongs to the parent of the root view, so the swap runs now only
        // if a layout has completed and none is pending; otherwise it waits for the next layout.
        if (rootLayout.isLaidOut && !rootLayout.isLayoutRequested) {
            // Each as? step ends the chain with nothing changed when the parent is not a View or
            // its background is not a MaterialShapeDrawable. newDrawable builds a separate
            // drawable from the constant state, so corner interpolation the behavior later applies
            // to the drawable it holds does not reach the one shown.
            rootLayout
                .parent
                .let { it as? View }
                ?.background
                ?.let { it as? MaterialShapeDrawable }
                ?.constantState
                ?.newDrawable()
                ?.let { it as? MaterialShapeDrawable }
                ?.apply {
                    // 1f draws the shape's corners at their full size.
                    interpolation = 1f
                }
                ?.let {
                    (rootLayout.parent as View)
                        .background = it
                }
        } else {
            rootLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing the listener first makes the swap run on the first layout only, not
                    // on every later resize.
                    rootLayout.removeOnLayoutChangeListener(this)

                    rootLayout
                        .parent
                        .let { it as? View }
                        ?.background
                        ?.let { it as? MaterialShapeDrawable }
                        ?.constantState
                        ?.newDrawable()
                        ?.let { it as? MaterialShapeDrawable }
                        ?.apply {
                            interpolation = 1f
                        }
                        ?.let {
                            (rootLayout.parent as View)
                                .background = it
                        }
                }
            })
        }

        behavior.apply {
            isDraggable = true
            // Opens the sheet fully at once rather than at its peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    class ItemAdapter(
        private val tabs: List<CommunityTab>,
        private val onItemClick: (CommunityTab) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = PostWriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(
                binding,
                onItemClick,
            )
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
            holder as ItemViewHolder
            val tab = tabs[position]
            holder.binding.title.text = tab.name
            // ProblemSolutionTab, StudyTab and MyGroupTab each get their own label string; any
            // other CommunityTab falls back to the free label.
            when (tab) {
                is ProblemSolutionTab -> holder.binding.label.setText(R.string.community_post_write_label_question)
                is StudyTab -> holder.binding.label.setText(R.string.community_post_write_label_study)
                is MyGroupTab -> holder.binding.label.setText(R.string.community_post_write_label_my_group)
                else -> holder.binding.label.setText(R.string.community_post_write_label_free)
            }
            // Set on every bind, so a recycled holder reports the tab now at its position, not the
            // one it showed before.
            holder.binding.rootLayout.setOnClickListener {
                holder.onItemClick(tab)
            }
        }
    }

    class ItemViewHolder(
        val binding: PostWriteItemBinding,
        val onItemClick: (CommunityTab) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)
}
