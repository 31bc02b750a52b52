/*
 * Shows a paged RecyclerView list that mixes picture cards, section headers and a review row, and
 * reports taps on them to an EventListener. Paging supplies CardListItem values, which
 * DIFF_CALLBACK compares. getItemViewType turns each item's itemType into its enum ordinal, which
 * onCreateViewHolder uses to pick a holder class and onBindViewHolder uses to pick how the payload
 * is cast. Attaching to a RecyclerView sets the layout manager and spacing from the isTablet
 * resource. Card images load through Coil, and each request's Disposable is kept in the image
 * view's tag.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest

import com.tortario.qanda.baseapp.util.onSingleClick
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.core.graphics.dpToPx as dpInt
import com.tortario.qanda.core.widget.GridSpacingItemDecoration
import com.tortario.qanda.core.widget.SpaceDividerItemDecoration
import com.tortario.qanda.domain.scrapnote.model.CardList
import com.tortario.qanda.domain.scrapnote.model.CardListItem
import com.tortario.qanda.domain.scrapnote.model.CardListItemType
import com.tortario.qanda.domain.scrapnote.model.CardSectionList
import com.tortario.qanda.domain.scrapnote.model.DisplayImageType
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ViewholderScrapNotePictureBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteReviewBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteSectionBinding
import com.tortario.scrapnote.ui.viewholder.PictureViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapNoteViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapViewHolder
import com.tortario.scrapnote.ui.viewholder.SectionViewHolder
import timber.log.Timber

/**
 * The single eventListener is handed to every view holder, so all rows report to the same
 * receiver.
 */
class ScrapNoteCardListPagingAdapter(private val eventListener: EventListener) :
    PagingDataAdapter<CardListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Cards and sections are matched by their ids; any other pair counts as the same item
         * whenever the types match, so two REVIEW rows always match and only areContentsTheSame
         * decides whether to rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CardListItem>() {
            override fun areItemsTheSame(
                oldItem: CardListItem,
                newItem: CardListItem
            ): Boolean {
                // These casts expect CARD items to carry CardList.CardContent and SECTION items to
                // carry CardSectionList.Content; any other payload throws ClassCastException.
                if (oldItem.itemType == CardListItemType.CARD && newItem.itemType == CardListItemType.CARD) {
                    return (oldItem.item as CardList.CardContent).id == (newItem.item as CardList.CardContent).id
                }
                if (oldItem.itemType == CardListItemType.SECTION && newItem.itemType == CardListItemType.SECTION) {
                    return (oldItem.item as CardSectionList.Content).section.id == (newItem.item as CardSectionList.Content).section.id
                }
                // Items of different types never match; two items of the same non-card,
                // non-section type always do.
                return oldItem.itemType == newItem.itemType
            }

            override fun areContentsTheSame(
                oldItem: CardListItem,
                newItem: CardListItem
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * A null item, such as a paging placeholder, falls back to the superclass default of 0, which
     * onCreateViewHolder reads as whichever CardListItemType has ordinal 0.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.itemType?.ordinal ?: super.getItemViewType(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The tablet branch uses a GridSpacingItemDecoration and the phone branch a
        // SpaceDividerItemDecoration; each passes 12 dp and 132 dp values truncated to whole
        // pixels.
        if (recyclerView.resources.getBoolean(R.bool.isTablet)) {
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    false,
                    12.dpInt.toInt(),
                    12.dpInt.toInt(),
                    132.dpInt.toInt()
                )
            )
            // This replaces any layout manager set on the RecyclerView before the adapter was
            // attached.
            recyclerView.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        } else {
            recyclerView.addItemDecoration(
                SpaceDividerItemDecoration(
                    12.dpInt.toInt(),
                    132.dpInt.toInt(),
                    8
                )
            )
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScrapNoteViewHolder
        // Null items are skipped, so a placeholder row keeps whatever its holder last showed.
        getItem(position)?.also { item ->
            when (item.itemType) {
                CardListItemType.CARD -> {
                    val pictureHolder = holder as PictureViewHolder
                    val content = item.item as CardList.CardContent
                    val binding = pictureHolder.binding
                    // The shimmer is shown on every bind and hidden only from the load callbacks
                    // below.
                    binding.shimmer.show()
                    binding.shimmer.startShimmer()
                    val image = binding.image
                    // The listener is set again on every bind so that a recycled view reports the
                    // id of the card it now shows.
                    image.setOnClickListener { pictureHolder.eventListener.onCardClick(content.id) }

                    // Width and height come from the image that will be shown; a missing size or a
                    // missing retouched image gives 0.
                    val width = when (content.displayImageType) {
                        DisplayImageType.ORIGINAL -> content.originalImage.width ?: 0
                        DisplayImageType.RETOUCH -> content.reTouchImage?.width ?: 0
                    }
                    val height = when (content.displayImageType) {
                        DisplayImageType.ORIGINAL -> content.originalImage.height ?: 0
                        DisplayImageType.RETOUCH -> content.reTouchImage?.height ?: 0
                    }

                    // Keep the image's aspect ratio, clamped between the holder's min and max height
                    val layoutParams = image.layoutParams
                    // For example, a 800×1200 image with itemWidth 600 gives 1200 / 800 × 600 =
                    // 900, which is then clamped to [minHeight, maxHeight]. If either side is 0,
                    // the height falls back to minHeight.
                    layoutParams.height = if (width > 0 && height > 0) {
                        val scaledHeight = height.toFloat() / width * pictureHolder.itemWidth
                        when {
                            scaledHeight < pictureHolder.minHeight -> pictureHolder.minHeight
                            scaledHeight > pictureHolder.maxHeight -> pictureHolder.maxHeight
                            else -> scaledHeight.toInt()
                        }
                    } else {
                        pictureHolder.minHeight
                    }
                    // The view must be laid out again so the new height takes effect before the
                    // image arrives.
                    image.requestLayout()

                    // For RETOUCH with no retouched image, the url is null.
                    val imageUrl = when (content.displayImageType) {
                        DisplayImageType.ORIGINAL -> content.originalImage.imageUrl
                        DisplayImageType.RETOUCH -> content.reTouchImage?.imageUrl
                    }
                    // With a null url the request is still enqueued. Coil reports null data as an
                    // error, so onError still hides the shimmer.
                    val request = ImageRequest.Builder(image.context)
                        .data(imageUrl)
                        .target(
                            onSuccess = { drawable ->
                                image.setImageDrawable(drawable)
                                binding.shimmer.stopShimmer()
                                binding.shimmer.visibility = View.GONE
                            },
                            onError = {
                                Timber.d("onError")
                                binding.shimmer.stopShimmer()
                                binding.shimmer.visibility = View.GONE
                            }
                        )
                        .build()
                    (image.tag as? Disposable)?.dispose()
                    // Disposing the request stored in the tag first keeps an older load from
                    // setting its drawable on a recycled view. The new request's Disposable then
                    // replaces it in the tag.
                    image.tag = image.context.imageLoader.enqueue(request)
                }

                CardListItemType.SECTION -> {
                    val sectionHolder = holder as SectionViewHolder
                    val content = item.item as CardSectionList.Content
                    val binding = sectionHolder.binding
                    binding.curriculum.text = content.section.curriculum
                    // An empty curriculum hides the label instead of leaving a blank line.
                    binding.curriculum.isVisible = content.section.curriculum.isNotEmpty()
                    val section = content.section
                    val number = section.sectionIndex
                    // For example, sectionIndex 3 and title "Fractions" give "3. Fractions"; a
                    // null index shows the bare title.
                    binding.title.text = if (number != null) "$number. ${section.title}" else section.title
                    // The string is looked up by its raw resource id and filled with cardCount as
                    // the single format argument.
                    val format = binding.title.context.getString(2132019128)
                    binding.count.text = String.format(format, content.cardCount)
                    binding.cardView.onSingleClick {
                        // The tap reports both the section id and its title.
                        sectionHolder.eventListener.onSectionClick(content.section.id, content.section.title)
                    }
                }

                CardListItemType.REVIEW -> {
                    val reviewHolder = holder as ScrapViewHolder
                    // A REVIEW item carries its count as a plain Int payload.
                    val count = item.item as Int
                    reviewHolder.binding.count.text = count.toString()
                    reviewHolder.binding.root.onSingleClick {
                        reviewHolder.eventListener.onReviewClick()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is the ordinal produced by getItemViewType; any other value throws.
        return when (viewType) {
            CardListItemType.CARD.ordinal -> {
                // itemWidth is read once, when the holder is created. If the parent has not been
                // measured yet it is 0, the scaled height then comes out as 0, and the clamp
                // raises it to minHeight.
                PictureViewHolder(
                    binding = ViewholderScrapNotePictureBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    eventListener = eventListener,
                    itemWidth = parent.measuredWidth
                )
            }
            CardListItemType.REVIEW.ordinal -> {
                ScrapViewHolder(
                    binding = ViewholderScrapNoteReviewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    eventListener = eventListener
                )
            }
            CardListItemType.SECTION.ordinal -> {
                SectionViewHolder(
                    binding = ViewholderScrapNoteSectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    eventListener = eventListener
                )
            }
            else -> throw IllegalStateException("not support viewholder")
        }
    }

    /**
     * Each row type forwards its tap through one of these callbacks, passing only ids or the
     * title, never the bound item.
     */
    interface EventListener {
        fun onSectionClick(sectionId: Long, sectionTitle: String)
        fun onReviewClick()
        fun onCardClick(cardId: Long)
    }
}
