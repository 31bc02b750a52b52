/*
 * Shows a study group's ranking in a RecyclerView: a header row with a member-count title and menu
 * buttons, member rows, medal rows for the first three places, and a footer with a load-more
 * button. ListAdapter diffs the items with StudyGroupRankingAdapterItemDiffUtil. getItemViewType
 * picks a code, onCreateViewHolder inflates the matching holder for that code, and
 * onBindViewHolder fills it. The mutable memberCount and loadState fields are read only at bind
 * time, so the header or footer must be rebound after either changes. Payload binds with
 * IsRankChanged or IsPoked refresh part of a row and play the poke animation, and all clicks go
 * out through the constructor callbacks.
 */
package com.tortario.timer.presentation.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.getSpannedString
import com.tortario.timer.R
import com.tortario.timer.databinding.ItemStudyGroupRankingBinding
import com.tortario.timer.databinding.ItemStudyGroupRankingFooterBinding
import com.tortario.timer.databinding.ItemStudyGroupRankingHeaderBinding
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.presentation.utils.CustomTypefaceSpan

class StudyGroupRankingAdapter(
    val onRankingClick: (StudyGroupRankingEntity) -> Unit,
    val onPokeClick: (StudyGroupRankingEntity) -> Unit,
    val onLoadMoreClick: () -> Unit,
    val onGroupInviteClick: () -> Unit,
    val onMenuItemClick: (Int) -> Unit
) : ListAdapter<StudyGroupRankingAdapterItem, RecyclerView.ViewHolder>(StudyGroupRankingAdapterItemDiffUtil) {
    companion object {
        const val defaultRank = 0
    }

    /**
     * Read only when the header is bound. While it is null, the header title, buttons and
     * listeners are left untouched; a value of 1 selects the singular title strings.
     */
    var memberCount: Long? = null

    /**
     * The footer hides its load-more button for Loading, Finished or Empty; any other state,
     * including null, shows it.
     */
    var loadState: ResponseState? = null

    init {
        // Stable ids let RecyclerView match holders to members across list updates; getItemId
        // supplies them.
        setHasStableIds(true)
    }

    /**
     * Member rows use the entity id as a Long. Rows without an entity, such as the header or
     * footer, fall back to their position, so a footer at position 12 gets id 12.
     */
    override fun getItemId(position: Int): Long {
        val entity = getItem(position)?.entity
        return entity?.id?.toLong() ?: position.toLong()
    }

    // View types: 100 header, 200 footer, 300 top-three ranker, default for other rows
    override fun getItemViewType(position: Int): Int {
        // A negative position such as RecyclerView.NO_POSITION (-1) takes the default type, so
        // getItem is never called with it.
        if (position < 0) return super.getItemViewType(position)

        val item = getItem(position)
        return when {
            item.isHeader -> 100
            item.isFooter -> 200
            // With the header at position 0, positions 1 to 3 are the first three places; they
            // share the ranker holder and get a medal in onBindViewHolder.
            position in 1..3 -> 300
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Shared by the full bind and the payload bind for both member holder types. It does nothing
     * when the item has no entity. Listeners are set again on every call so they capture the
     * entity currently at this position.
     */
    fun bindItem(
        binding: ItemStudyGroupRankingBinding,
        position: Int,
        isRankChanged: Boolean
    ) {
        getItem(position)?.entity?.let { entity ->
            binding.entity = entity
            if (isRankChanged) {
                // On payload binds without IsRankChanged, the profile image already shown is kept
                // and not loaded again.
                binding.ivProfile.loadImage(entity.profileImageUrl)
            }

            // A member already poked, or the user's own row, is not poked again.
            binding.ivProfile.setOnClickListener { if (!(entity.isPoke || entity.isMe)) onPokeClick(entity) }
            binding.rowRoot.setOnClickListener { onRankingClick(entity) }
        }
    }

    /**
     * Full bind. It is reached directly or through the payload overload when no payloads are
     * given.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StudyGroupRankingFooterViewHolder -> {
                // While a page is loading, or when no more pages or no results exist, the button
                // is hidden; otherwise the click asks the caller for the next page.
                holder.binding.btnBottomRankingLoadMore.isGone =
                    loadState is ResponseState.Loading || loadState is ResponseState.Finished || loadState is ResponseState.Empty
                holder.binding.btnBottomRankingLoadMore.setOnClickListener { onLoadMoreClick() }
            }
            is StudyGroupRankingHeaderViewHolder -> {
                val context = holder.binding.root.context

                // Only header items get view type 100, so this cast matches what getItemViewType
                // produced for this position.
                val headerItem = getItem(position) as StudyGroupRankingHeader
                memberCount?.let {
                    // The member count is drawn in colorPrimary, a light sans-serif face and 1.22
                    // times the size, then placed into the title resource as a formatted argument.
                    val robotoMedium = Typeface.create("sans-serif-light", Typeface.NORMAL)
                    val memberCountStr = buildSpannedString {
                        inSpans(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                            CustomTypefaceSpan(robotoMedium),
                            RelativeSizeSpan(1.22f)
                        ) {
                            append(it.formatNumber())
                        }
                    }

                    holder.binding.title = buildSpannedString {
                        append(
                            context.getSpannedString(
                                if (headerItem.isMenuShown) {
                                    // The resource is chosen on two axes: isMenuShown picks the
                                    // menu_shown pair, and a count of exactly 1 picks the singular
                                    // string. Any other count, including 0, uses the n-members
                                    // string.
                                    if (it == 1L) R.string.with_7_members_group_ranking_title_menu_shown else R.string.with_n_members_group_ranking_title_menu_shown
                                } else {
                                    if (it == 1L) R.string.with_7_members_group_ranking_title_menu else R.string.with_n_members_group_ranking_title_menu
                                },
                                memberCountStr
                            )
                        )
                    }

                    // Both buttons are shown only when the header item says the menu is shown.
                    holder.binding.btnInvite.isGone = !headerItem.isMenuShown

                    holder.binding.btnMore.isGone = !headerItem.isMenuShown

                    holder.binding.btnInvite.setOnClickListener {
                        onGroupInviteClick()
                    }

                    holder.binding.btnMore.setOnClickListener {
                        // The menu callback receives a resource id as its identifier.
                        onMenuItemClick(R.id.study_group_detail_label)
                    }
                }
            }
            is StudyGroupRankingItemViewHolder -> {
                // Ordinary rows never show a medal. The flag is set on each bind because holders
                // are reused.
                holder.binding.ivMedal.isVisible = false
                bindItem(holder.binding, position, true)
            }
            is StudyGroupRankingRankerItemViewHolder -> {
                holder.binding.ivMedal.isVisible = true
                // Position 1 gets the first-place medal, 2 the second and 3 the third; this
                // matches the 1..3 range in getItemViewType.
                when (position) {
                    1 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_first)
                    2 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_second)
                    3 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_third)
                }
                bindItem(holder.binding, position, true)
            }
        }
    }

    /**
     * The view type codes 100, 200 and 300 must match getItemViewType. Ranker and ordinary rows
     * inflate the same layout and differ only in holder class. Each inflated binding is cast to
     * the generated binding class for its layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                StudyGroupRankingHeaderViewHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_study_group_ranking_header,
                        parent,
                        false
                    ) as ItemStudyGroupRankingHeaderBinding
                )
            }
            200 -> {
                StudyGroupRankingFooterViewHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_study_group_ranking_footer,
                        parent,
                        false
                    ) as ItemStudyGroupRankingFooterBinding
                )
            }
            300 -> {
                StudyGroupRankingRankerItemViewHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_study_group_ranking,
                        parent,
                        false
                    ) as ItemStudyGroupRankingBinding
                )
            }
            else -> {
                StudyGroupRankingItemViewHolder(
                    DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_study_group_ranking,
                        parent,
                        false
                    ) as ItemStudyGroupRankingBinding
                )
            }
        }
    }

    /**
     * Only ranker holders stop the poke animation on recycling. If no drawable is set, the method
     * returns early; otherwise a LottieDrawable has its composition cleared.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is StudyGroupRankingRankerItemViewHolder -> {
                holder.binding.lottiePoke.cancelAnimation()
                val drawable = holder.binding.lottiePoke.drawable ?: return

                (drawable as? LottieDrawable)?.clearComposition()
            }
        }
    }

    /**
     * Payload bind. With no payloads, super falls back to the full two-argument bind. Otherwise
     * only the medal, the poke animation and bindItem run, and the header and footer are not
     * touched.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (holder) {
                is StudyGroupRankingItemViewHolder -> {
                    holder.binding.ivMedal.isVisible = false
                    // The profile image is reloaded only when the payloads include IsRankChanged.
                    bindItem(holder.binding, position, payloads.contains(IsRankChanged))
                    // For a poke, the animation view is shown and rewound to the start. Play is
                    // posted to the view's queue so it starts after the current bind, and the
                    // listener hides the view once the animation ends.
                    if (payloads.contains(IsPoked)) {
                        holder.binding.lottiePoke.run {
                            isVisible = true
                            progress = 0f
                            post { playAnimation() }
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    isVisible = false
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}

                                override fun onAnimationStart(animation: Animator) {}
                            })
                        }
                    }
                }
                is StudyGroupRankingRankerItemViewHolder -> {
                    holder.binding.ivMedal.isVisible = true
                    when (position) {
                        1 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_first)
                        2 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_second)
                        3 -> holder.binding.ivMedal.setImageResource(R.drawable.ic_third)
                    }
                    // Same poke animation as for ordinary rows, but here it is set up before
                    // bindItem rather than after.
                    if (payloads.contains(IsPoked)) {
                        holder.binding.lottiePoke.run {
                            isVisible = true
                            progress = 0f
                            post { playAnimation() }
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    isVisible = false
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}

                                override fun onAnimationStart(animation: Animator) {}
                            })
                        }
                    }
                    // The entity and listeners are rebound on every payload; the image is reloaded
                    // only for IsRankChanged.
                    bindItem(holder.binding, position, payloads.contains(IsRankChanged))
                }
            }
        }
    }

}
