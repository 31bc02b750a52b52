/*
 * Shows PundaTrack items from paging data in one of three layouts, chosen by the constructor's
 * trackType. onCreateViewHolder builds, and onBindViewHolder binds, the holder class that matches
 * that single type. onClick must be assigned before the first holder is created, because it is
 * handed to each holder. Each holder sends its item's trackId to onClick when tapped.
 * applyItemDecoration adds the spacing decoration that suits the same type.
 */
package com.tortario.punda.view.today

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.TrackType
import com.tortario.qanda.baseapp.ui.BasePagingAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.punda.R.string as ResourceString
import com.tortario.punda.databinding.TrackHorizontalBinding as ItemTrackHorizontalBinding
import com.tortario.punda.databinding.TrackVerticalBinding as ItemTrackVerticalBinding

/**
 * trackType is fixed for the adapter's lifetime, so one instance never mixes layouts. comparator
 * defaults to trackDiffCallback() and is passed to the base adapter for diffing.
 */
class TrackPagingAdapter(
    private val trackType: TrackListType = TrackListType.HORIZONTAL,
    private val comparator: DiffUtil.ItemCallback<PundaTrack> = trackDiffCallback()
): BasePagingAdapter<PundaTrack, BaseViewHolder>(comparator) {

    /**
     * Read in onCreateViewHolder and stored in each new holder. Reading it before assignment
     * throws UninitializedPropertyAccessException, and reassigning it later does not reach holders
     * that already exist.
     */
    lateinit var onClick: (Int) -> Unit

    /**
     * The cast matches the holder that onCreateViewHolder creates for the same trackType, so both
     * when blocks must stay in step. requireNotNull throws if getItem returns null for the
     * position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (trackType) {
            TrackListType.VERTICAL -> {
                holder as VerticalViewHolder
                holder.bind(requireNotNull(getItem(position)))
            }
            TrackListType.HORIZONTAL -> {
                holder as HorizontalViewHolder
                holder.bind(requireNotNull(getItem(position)))
            }
            TrackListType.MYTRACK_HORIZONTAL -> {
                holder as MyTrackHorizontalViewHolder
                holder.bind(requireNotNull(getItem(position)))
            }
        }
    }

    /**
     * viewType is ignored, since the layout depends only on trackType. MYTRACK_HORIZONTAL inflates
     * the same horizontal binding as HORIZONTAL but binds it with a different holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (trackType) {
            TrackListType.VERTICAL -> VerticalViewHolder(
                binding = ItemTrackVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context = parent.context,
                onClick = onClick
            )
            TrackListType.HORIZONTAL -> HorizontalViewHolder(
                binding = ItemTrackHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context = parent.context,
                onClick = onClick
            )
            TrackListType.MYTRACK_HORIZONTAL -> MyTrackHorizontalViewHolder(
                binding = ItemTrackHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context = parent.context,
                onClick = onClick
            )
        }
    }

    /**
     * Shows at most two tags, plus counts and a formatted solve time.
     */
    class VerticalViewHolder(
        val binding: ItemTrackVerticalBinding,
        val context: Context,
        private val onClick: (Int) -> Unit
    ): BaseViewHolder(binding.root) {
        fun bind(item: PundaTrack) {
            with(binding) {
                ivProfile.loadImage(item.imageKey)
                // Turns the literal two characters backslash and n into a real line break, so
                // "A\\nB" shows as two lines.
                tvTitle.text = item.title.replace("\\n", "\n")
                // Each tag view is shown only when the list has an entry at that index and is set
                // to GONE otherwise, so a recycled row never keeps the previous item's tag. With
                // one tag, tvTag1 is shown and tvTag2 is hidden.
                if (item.tags.isNotEmpty()) {
                    tvTag1.visibility = View.VISIBLE
                    tvTag1.text = "#${item.tags[0].tagName}"
                } else {
                    tvTag1.visibility = View.GONE
                }
                if (item.tags.size > 1) {
                    tvTag2.visibility = View.VISIBLE
                    tvTag2.text = "#${item.tags[1].tagName}"
                } else {
                    tvTag2.visibility = View.GONE
                }
                tvProblemCount.text = context.getString(ResourceString.track_problem_count, item.problemCount)
                tvUserCount.text = context.getString(ResourceString.track_user_count, item.userCount)
                // Passes the solve time, a false flag, and whether item.trackType is EXAM.
                tvSolveTime.text = SolveTimeFormatter.format(
                    context,
                    item.solveTime,
                    false,
                    item.trackType == TrackType.EXAM
                )

                // The listener is replaced on every bind, so a recycled row reports the trackId of
                // the item bound now.
                root.setOnClickListener {
                    onClick.invoke(item.trackId)
                }
            }

        }
    }

    /**
     * Unlike HorizontalViewHolder, this holder keeps the title unchanged, hides the user count,
     * and writes all three tags directly with a # prefix.
     */
    class MyTrackHorizontalViewHolder(
        val binding: ItemTrackHorizontalBinding,
        val context: Context,
        private val onClick: (Int) -> Unit
    ): BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PundaTrack) {
            with(binding) {
                ivImage.loadImage(item.imageKey)
                tvTitle.text = item.title
                tvProblemCount.text = context.getString(ResourceString.track_problem_count, item.problemCount)
                // Hidden on every bind and never given text by this holder.
                tvUserCount.visibility = View.GONE
                if (item.tags.isNotEmpty()) {
                    tvTag1.visibility = View.VISIBLE
                    tvTag1.text = "#${item.tags[0].tagName}"
                } else {
                    tvTag1.visibility = View.GONE
                }
                if (item.tags.size > 1) {
                    tvTag2.visibility = View.VISIBLE
                    // This text starts with a space before the #, unlike tags one and three.
                    tvTag2.text = " #${item.tags[1].tagName}"
                } else {
                    tvTag2.visibility = View.GONE
                }
                if (item.tags.size > 2) {
                    tvTag3.visibility = View.VISIBLE
                    tvTag3.text = "#${item.tags[2].tagName}"
                } else {
                    tvTag3.visibility = View.GONE
                }

                root.setOnClickListener {
                    onClick.invoke(item.trackId)
                }
            }

        }
    }

    /**
     * Shows up to three tags, and replaces escaped newlines in the title the same way
     * VerticalViewHolder does.
     */
    class HorizontalViewHolder(
        val binding: ItemTrackHorizontalBinding,
        val context: Context,
        private val onClick: (Int) -> Unit
    ): BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PundaTrack) {
            with(binding) {
                ivImage.loadImage(item.imageKey)
                tvTitle.text = item.title.replace("\\n", "\n")
                tvProblemCount.text = context.getString(ResourceString.track_problem_count, item.problemCount)
                tvUserCount.text = context.getString(ResourceString.track_user_count, item.userCount)
                if (item.tags.isNotEmpty()) {
                    tvTag1.visibility = View.VISIBLE
                    // Only the first two tags go through TagTextFormatter.format with 6. The third
                    // is written directly with a # prefix.
                    tvTag1.text = TagTextFormatter.format(item.tags[0].tagName, 6)
                } else {
                    tvTag1.visibility = View.GONE
                }
                if (item.tags.size > 1) {
                    tvTag2.visibility = View.VISIBLE
                    tvTag2.text = TagTextFormatter.format(item.tags[1].tagName, 6)
                } else {
                    tvTag2.visibility = View.GONE
                }
                if (item.tags.size > 2) {
                    tvTag3.visibility = View.VISIBLE
                    tvTag3.text = "#${item.tags[2].tagName}"
                } else {
                    tvTag3.visibility = View.GONE
                }

                root.setOnClickListener {
                    onClick.invoke(item.trackId)
                }
            }

        }
    }

    /**
     * Each call adds another decoration, and RecyclerView sums the offsets of all of them. Calling
     * this twice on one list therefore doubles the spacing.
     */
    fun applyItemDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            when(trackType) {
                TrackListType.VERTICAL -> {
                    // VERTICAL lists get dividers with includeEdge set, while both horizontal
                    // types share EdgeSpacingDecoration.
                    DividerItemDecoration(recyclerView.context, includeEdge = true)
                }
                TrackListType.HORIZONTAL -> EdgeSpacingDecoration()
                TrackListType.MYTRACK_HORIZONTAL -> EdgeSpacingDecoration()
            }
        )
    }

    /**
     * Selects the binding, the holder and the decoration. A new value needs a branch in each of
     * the three when blocks that switch on trackType.
     */
    enum class TrackListType() {
        HORIZONTAL, VERTICAL, MYTRACK_HORIZONTAL
    }
}
