/*
 * Lists tracks in one of three card styles fixed at construction by trackType, so every row in an
 * adapter uses the same holder class and the view type is ignored. Each holder fills its binding
 * from a PundaTrack and passes the track's trackId to onClick when the card is tapped. onClick is
 * handed directly to each holder when it is created, so it has to be assigned before rows are
 * first laid out. Reassigning it later does not reach holders that already exist. applyDecoration
 * adds leading spacing for the two horizontal styles or an edge-including divider for the vertical
 * style.
 */
package com.tortario.punda.view.today

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaTrack
import com.tortario.punda.entity.TrackType
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.punda.R.string as ResourceString
import com.tortario.punda.databinding.TrackHorizontalBinding
import com.tortario.punda.databinding.TrackVerticalBinding
import kotlin.math.roundToInt

/**
 * list seeds the base adapter, and trackType cannot change after construction because holder
 * creation and binding both depend on it.
 */
class TrackListAdapter(
    list: List<PundaTrack>? = null,
    private val trackType: TrackListType = TrackListType.HORIZONTAL,
) : BaseListAdapter<PundaTrack, BaseViewHolder>(list) {

    /**
     * Unlike a wrapper lambda, this reference is copied into each holder at creation time, so an
     * unset value throws as soon as the first holder is built.
     */
    lateinit var onClick: ((Int) -> Unit)

    enum class TrackListType {
        HORIZONTAL,
        VERTICAL,
        MYTRACK_HORIZONTAL,
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (trackType) {
        TrackListType.HORIZONTAL -> TrackHorizontalHolder(
            TrackHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context,
            onClick,
        )
        TrackListType.MYTRACK_HORIZONTAL -> TrackMyHorizontalHolder(
            TrackHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context,
            onClick,
        )
        TrackListType.VERTICAL -> TrackVerticalHolder(
            TrackVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context,
            onClick,
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The else branch covers VERTICAL, which must match the holder class chosen in
        // onCreateViewHolder or the cast fails.
        when (trackType) {
            TrackListType.HORIZONTAL -> {
                (holder as TrackHorizontalHolder).bind(items[position])
            }

            TrackListType.MYTRACK_HORIZONTAL -> {
                (holder as TrackMyHorizontalHolder).bind(items[position])
            }

            else -> {
                (holder as TrackVerticalHolder).bind(items[position])
            }
        }
    }

    /**
     * The full horizontal card shows the title, the problem and user counts, and up to three tags.
     */
    class TrackHorizontalHolder(
        private val binding: TrackHorizontalBinding,
        private val context: Context,
        private val onClick: (Int) -> Unit,
    ) : BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PundaTrack) {
            with(binding) {
                ivImage.loadImage(item.imageKey)
                // Turns a literal backslash followed by n in the title into a real line break.
                tvTitle.text = item.title.replace("\\n", "\n")
                tvProblemCount.text = context.getString(ResourceString.searchresult_solution_count, item.problemCount)
                tvUserCount.text = context.getString(ResourceString.track_user_count, item.userCount)

                // Holders are recycled, so all tags are hidden first, and only those the current
                // item has are shown again; otherwise tags from an earlier track would remain.
                tvTag1.isVisible = false
                tvTag2.isVisible = false
                tvTag3.isVisible = false
                if (item.tags.isNotEmpty()) {
                    tvTag1.isVisible = true
                    // The first two tags go through TagTextFormatter with 6; the third is shown as
                    // a plain hash prefix and name.
                    tvTag1.text = TagTextFormatter.format(item.tags[0].tagName, 6)
                }
                if (item.tags.size > 1) {
                    tvTag2.isVisible = true
                    tvTag2.text = TagTextFormatter.format(item.tags[1].tagName, 6)
                }
                if (item.tags.size > 2) {
                    tvTag3.isVisible = true
                    tvTag3.text = "#${item.tags[2].tagName}"
                }

                // A new listener is set on each bind so a recycled card reports the trackId of the
                // item it now shows.
                root.setOnClickListener {
                    onClick(item.trackId)
                }
            }

        }
    }
    /**
     * A variant on the same layout for the user's own tracks: the title is shown as given, without
     * the line break replacement, the user count is hidden, and tags are never shortened.
     */
    class TrackMyHorizontalHolder(
        val binding: TrackHorizontalBinding,
        private val context: Context,
        private val onClick: (Int) -> Unit,
    ) : BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PundaTrack) {
            with(binding) {
                ivImage.loadImage(item.imageKey)
                tvTitle.text = item.title
                tvProblemCount.text = context.getString(ResourceString.searchresult_solution_count, item.problemCount)
                // Never shown again in this holder, so the user count stays gone for every item.
                tvUserCount.isGone = true

                tvTag1.isVisible = false
                tvTag2.isVisible = false
                tvTag3.isVisible = false
                if (item.tags.isNotEmpty()) {
                    tvTag1.isVisible = true
                    tvTag1.text = "#${item.tags[0].tagName}"
                }
                if (item.tags.size > 1) {
                    tvTag2.isVisible = true
                    // The second tag starts with a space before its hash, unlike the first and
                    // third.
                    tvTag2.text = " #${item.tags[1].tagName}"
                }
                if (item.tags.size > 2) {
                    tvTag3.isVisible = true
                    tvTag3.text = "#${item.tags[2].tagName}"
                }

                root.setOnClickListener {
                    onClick(item.trackId)
                }
            }

        }
    }

    /**
     * The vertical row shows at most two tags and adds a solve time.
     */
    class TrackVerticalHolder(
        val binding: TrackVerticalBinding,
        private val context: Context,
        private val onClick: (Int) -> Unit,
    ) : BaseViewHolder(binding.root) {
        fun bind(item: PundaTrack) {
            with(binding) {
                ivProfile.loadImage(item.imageKey)
                tvTitle.text = item.title.replace("\\n", "\n")
                // Each tag sets visibility in both branches, which resets a recycled row without a
                // separate hide step.
                if (item.tags.isNotEmpty()) {
                    tvTag1.isVisible = true
                    tvTag1.text = "#${item.tags[0].tagName}"
                } else {
                    tvTag1.isVisible = false
                }
                if (item.tags.size > 1) {
                    tvTag2.isVisible = true
                    tvTag2.text = "#${item.tags[1].tagName}"
                } else {
                    tvTag2.isVisible = false
                }
                tvProblemCount.text = context.getString(ResourceString.searchresult_solution_count, item.problemCount)
                tvUserCount.text = context.getString(ResourceString.track_user_count, item.userCount)
                // Hours are shown only for EXAM tracks; every other track type formats without
                // them, and the value is never in the hh:mm:ss form.
                tvSolveTime.text = SolveTimeFormatter.format(context, item.solveTime, isHhmmss = false, showHour = item.trackType == TrackType.EXAM)
                root.setOnClickListener {
                    onClick(item.trackId)
                }
            }

        }
    }

    /**
     * Each call adds another decoration, so calling it twice on the same RecyclerView stacks the
     * offsets or dividers.
     */
    fun applyDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            when (trackType) {
                TrackListType.HORIZONTAL, TrackListType.MYTRACK_HORIZONTAL -> {
                    SpacingDecoration()
                }

                else -> {
                    DividerItemDecoration(
                        context = recyclerView.context,
                        includeEdge = true,
                    )
                }
            }
        )
    }

    /**
     * Puts a fixed gap before every item except the first, so a row of cards has no gap at its
     * leading edge.
     */
    class SpacingDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Position 0 gets no offset, and so does a view with no adapter position, which
            // reports -1.
            if (parent.getChildAdapterPosition(view) > 0) {
                // 16 dp is converted to pixels for the current display and rounded; for example,
                // 2.625 density gives 42 px.
                val spacingSize = 16f.dpToPx.roundToInt()
                // In right-to-left layouts the gap goes on the right, so it still separates an
                // item from the one before it in reading order.
                if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.right = spacingSize
                else outRect.left = spacingSize
            }
        }
    }
}
