/*
 * Paged RecyclerView adapter for the teacher feed that shows two kinds of rows, banners and
 * teacher cards. getItemViewType picks a kind for each position, and onCreateViewHolder maps that
 * kind back to a holder. A banner opens its link on tap. A card shows its text, rank badge,
 * profile image and like state, and sends taps to the callback passed in at construction. Card
 * holders carry that callback so LikeClickListener can report likes through them.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.common.utils.gradeIconResource
import com.tortario.qanda.common.utils.normalizeGrade
import com.tortario.qanda.databinding.ItemRecommendTeacherPickBinding
import com.tortario.qanda.databinding.TeacherBannerItemBinding
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.mainV2.mainFeed.teacherContent.model.TeacherContentAction

class TeacherContentRecyclerViewAdapter(
    private val action: (TeacherContentAction) -> Unit
) : PagingDataAdapter<TeacherItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a placeholder, and requireNotNull turns that into an exception,
        // so this adapter relies on paging without placeholders.
        return when (requireNotNull(getItem(position))) {
            is TeacherItem.Banner -> ViewType.Banner.value
            is TeacherItem.Content -> ViewType.Content.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                // The cast holds because this holder was created for the view type of the same
                // item.
                val banner = getItem(position) as TeacherItem.Banner
                holder.binding.run {
                    bannerImage.loadImage(banner.imageUrl)
                    // The link goes to whichever app handles ACTION_VIEW for that URI.
                    root.setOnClickListener { view ->
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)))
                    }
                }
            }
            is TeacherContentListViewHolder -> {
                val content = getItem(position) as TeacherItem.Content

                holder.binding.run {
                    name.text = content.nickname

                    // The two values are joined with one space, so university "A" and major "B"
                    // show as "A B".
                    university.text = "${content.university} ${content.major}"

                    // The same rank value supplies both the badge label and its background.
                    rank.text = normalizeGrade(content.rank)
                    rank.setBackgroundResource(gradeIconResource(content.rank))

                    // Rows are recycled, so the else branch also clears the listener and
                    // clickability left by an earlier row that had an image.
                    if (content.profileImageUrl.isNotBlank()) {
                        ivProfile.loadImage(content.profileImageUrl)
                        ivProfile.setOnClickListener {
                            holder.action(TeacherContentAction.ShowProfileImage(content))
                        }
                    } else {
                        ivProfile.setImageResource(R.drawable.ic_default_profile_2)
                        ivProfile.setOnClickListener(null)
                        ivProfile.isClickable = false
                    }

                    // Recycled views keep the previous row's check state, so it is reset from the
                    // model. The model also holds what LikeClickListener wrote into this same
                    // content object.
                    likeButton.isChecked = content.selected
                    likeCount.text = content.selectCount.toString()
                    // A new listener on each bind captures this row's content and replaces the
                    // previous row's listener.
                    likeButton.setOnClickListener(LikeClickListener(this, content, holder))
                    // Tapping the surrounding area toggles the like button
                    qButton.setOnClickListener { likeButton.performClick() }

                    // A tap anywhere else on the card opens the full profile of the teacher (the
                    // user the likes go to, not the feed entry's id).
                    holder.itemView.setOnClickListener {
                        holder.action(TeacherContentAction.ShowFullProfile(content.user))
                    }
                }
            }
        }
    }

    /**
     * viewType is the value from getItemViewType, 4 for banners and 5 for cards, and any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.Banner.value -> {
                BannerViewHolder(
                    binding = TeacherBannerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ViewType.Content.value -> {
                // Only card holders get the callback, because a banner handles its own tap.
                TeacherContentListViewHolder(
                    binding = ItemRecommendTeacherPickBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    action = action
                )
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * getItemViewType and onCreateViewHolder both go through value, so the two numbers must stay
     * distinct.
     */
    enum class ViewType(val value: Int) {
        Banner(4), Content(5)
    }

    /**
     * action is public so that LikeClickListener can report through the holder.
     */
    class TeacherContentListViewHolder(
        val binding: ItemRecommendTeacherPickBinding,
        val action: (TeacherContentAction) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)

    class BannerViewHolder(val binding: TeacherBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TeacherItem>() {
            override fun areContentsTheSame(oldItem: TeacherItem, newItem: TeacherItem): Boolean {
                // isInstance checks newItem against oldItem's concrete class, so a banner never
                // matches a card and the casts below cannot fail.
                if (oldItem::class.isInstance(newItem)) {
                    return when(oldItem) {
                        is TeacherItem.Banner -> oldItem.id == (newItem as TeacherItem.Banner).id
                        is TeacherItem.Content -> oldItem.id == (newItem as TeacherItem.Content).id
                    }
                }

                return false
            }

            override fun areItemsTheSame(oldItem: TeacherItem, newItem: TeacherItem): Boolean {
                if (oldItem::class.isInstance(newItem)) {
                    return when(oldItem) {
                        is TeacherItem.Banner -> oldItem.id == (newItem as TeacherItem.Banner).id
                        is TeacherItem.Content -> oldItem.id == (newItem as TeacherItem.Content).id
                    }
                }

                return false
            }
        }
    }
}
