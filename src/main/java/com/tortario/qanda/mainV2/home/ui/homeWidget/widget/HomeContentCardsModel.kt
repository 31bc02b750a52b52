/*
 * Renders a home widget: a title, an optional subtitle, an optional button and a horizontal list
 * of content cards. The holder builds its card adapter and touch handling once in bindView, and
 * bind then fills the header and submits the items. The card width (42% of the screen) is stored
 * on the holder by bind and read later by asynchronous image callbacks. A map in the holder
 * records which item each card binding last showed, so a late bitmap for a recycled card is
 * dropped.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.getScreenWidth
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentCardsBinding
import com.tortario.qanda.databinding.ItemMainHomeWidgetContentCardsItemBinding
import com.tortario.qanda.databinding.ViewMainHomeWidgetContentCardsItemTagBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import kotlin.math.abs
import logging.Logger

@EpoxyModelClass
abstract class HomeContentCardsModel : EpoxyModelWithHolder<HomeContentCardsModel.HomeContentCardsHolder>() {

    /**
     * When this is null, bind skips every view update for the holder.
     */
    @EpoxyAttribute
    var contentCards: HomeWidgetContents.HomeContentCards? = null

    @EpoxyAttribute
    var trackingId: String? = null

    @EpoxyAttribute
    var sourceId: String? = null

    @EpoxyAttribute
    lateinit var logger: HomeLogger

    override fun createNewHolder(parent: ViewParent): HomeContentCardsHolder {
        return HomeContentCardsHolder()
    }

    override fun bind(holder: HomeContentCardsHolder) {
        contentCards?.let { cards ->
            holder.trackingId = trackingId.toString()
            holder.sourceId = sourceId.toString()
            holder.items = cards.items
            val screenWidth = getScreenWidth(holder.binding.root.context)
            // For example, a 1080 px screen gives cardWidth 453.
            holder.cardWidth = (screenWidth * 0.42).toInt()

            // An empty list throws IllegalStateException here, after the holder fields above have
            // already been updated.
            check(cards.items.isNotEmpty())
            holder.binding.homeContentCardsTitle.text = cards.title
            holder.binding.homeContentCardsSubtitle.text = cards.subtitle
            // The subtitle text is set even when null; visibility alone decides whether it shows.
            holder.binding.homeContentCardsSubtitle.isVisible = cards.subtitle != null

            // The adapter diffs by id first and then by full equality, so only changed cards are
            // rebound.
            holder.adapter.submitList(cards.items)

            holder.binding.button.isVisible = cards.button != null
            // The touch area gets a listener only when the button has a link URI, and each bind
            // installs a new listener with its own throttle clock.
            contentCards?.button?.linkUri?.let { uri ->
                // Ignores repeated taps within two seconds
                var lastClickTime = 0L
                holder.binding.touchArea.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Taps at 1000 ms and 2500 ms: the second is ignored because 1500 is under
                    // 2000, and lastClickTime stays 1000.
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        holder.binding.root.context.openDeepLink(uri)
                        lastClickTime = currentTimeMillis
                    }
                }
            }
        }
    }

    class HomeContentCardsHolder : EpoxyHolder() {

        /**
         * Created in bindView before binding is assigned, because the RecyclerView setup there
         * attaches it.
         */
        lateinit var adapter : SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetContentCardsItemBinding, HomeWidgetContents.HomeContentCardsItem>
        /**
         * Zero until bind runs; image callbacks use it as the card image width.
         */
        var cardWidth = 0
        var items: List<HomeWidgetContents.HomeContentCardsItem> = listOf()
        lateinit var binding: ItemMainHomeWidgetContentCardsBinding
        var trackingId: String = ""
        var sourceId: String = ""
        /**
         * Each card binding maps to the item it was bound to most recently, because every rebind
         * overwrites the entry.
         */
        private val boundItems = mutableMapOf<ItemMainHomeWidgetContentCardsItemBinding, HomeWidgetContents.HomeContentCardsItem>()

        override fun bindView(itemView: View) {

            adapter = SimpleDataBindingRecyclerViewAdapter(
                layoutId = R.layout.item_main_home_widget_content_cards_item,
                diffUtil = object : DiffUtil.ItemCallback<HomeWidgetContents.HomeContentCardsItem>() {
                    override fun areItemsTheSame(
                        oldItem: HomeWidgetContents.HomeContentCardsItem,
                        newItem: HomeWidgetContents.HomeContentCardsItem
                    ): Boolean {
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(
                        oldItem: HomeWidgetContents.HomeContentCardsItem,
                        newItem: HomeWidgetContents.HomeContentCardsItem
                    ): Boolean {
                        // The whole item is compared, so an item keeping its id is rebound when
                        // its other fields change.
                        return oldItem == newItem
                    }
                },
                bind = { binding, _, item ->
                    item?.let { item ->
                        boundItems[binding] = item
                        // The image loads asynchronously and shows the placeholder until it
                        // arrives, so the binding may be recycled before onSuccess runs.
                        CoilImage.enqueueImage(itemView.context) {
                            setModel { item.imageUrl }
                            placeholder = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_info_26_px)
                            setBitmapListener {
                                object : CoilImage.BitmapLoadListener {
                                    override fun onError() {
                                        Logger.log("failed image load")
                                    }

                                    override fun onSuccess(bitmap: Bitmap) {
                                        // An identity check: if this binding has since been bound
                                        // to another item instance, the stale bitmap is discarded.
                                        if (boundItems[binding] !== item) return
                                        binding.contentCardImage.loadImage(bitmap)
                                        // A 600×400 bitmap gives a ratio of about 0.667, so
                                        // dimensionRatio becomes "1.5" (width:height); with width
                                        // fixed to cardWidth, the height follows from the ratio.
                                        val ratio = bitmap.height.toFloat() / bitmap.width
                                        (binding.contentCardImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                                            dimensionRatio = (1f / ratio).toString()
                                            width = cardWidth
                                        }
                                    }
                                }
                            }
                        }

                        binding.contentCardTimestamp.isVisible = item.duration != null
                        item.duration?.let {
                            binding.contentCardTimestamp.text = formatDuration(it.toLong())
                        }
                        // Recycled card bindings still hold the previous item's tag views, so
                        // these are cleared before the new tags are inflated.
                        binding.contentCardTags.removeAllViews()
                        item.tags?.forEach { tag ->
                            val tagBinding =
                                ViewMainHomeWidgetContentCardsItemTagBinding.inflate(
                                    LayoutInflater.from(itemView.context),
                                    binding.contentCardTags,
                                    false
                                )
                            tagBinding.root.text = tag
                            binding.contentCardTags.addView(tagBinding.root)
                        }
                        // Hidden for both null and empty titles.
                        binding.contentCardTitle.isVisible = !item.title.isNullOrEmpty()
                        binding.contentCardTitle.text = item.title

                        // The image view is hidden when the URL is null, but loadImageWithDefaults
                        // is still called with it.
                        binding.contentCardProfileImage.isVisible = item.profileImageUrl != null
                        binding.contentCardProfileImage.loadImageWithDefaults(item.profileImageUrl,
                            placeholderDrawable = AppCompatResources.getDrawable(binding.contentCardImage.context, R.drawable.ic_thumb_null_profile))

                        binding.contentCardProfileName.isVisible = !item.profileName.isNullOrEmpty()
                        binding.contentCardProfileName.text = item.profileName

                        // Ignores repeated taps within two seconds
                        var lastClickTime = 0L
                        // Replaced on every bind, which resets the throttle; the timestamp also
                        // advances when the item has no deep link.
                        binding.container.setOnClickListener { v ->
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - lastClickTime >= 2000L) {
                                item.deepLink?.let {
                                    v.context.openDeepLink(it)
                                }
                                lastClickTime = currentTimeMillis
                            }
                        }
                    }
                }
            )

            // The adapter must already exist here, since the RecyclerView is attached to it inside
            // this block.
            binding = ItemMainHomeWidgetContentCardsBinding.bind(itemView).apply {
                homeContentCardsRecyclerView.run {
                    this.adapter = this@HomeContentCardsHolder.adapter
                    // Keeps horizontal drags in the list and hands clear vertical drags back to the parent
                    addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                        private var lastX = 0f
                        private var lastY = 0f
                        // Integer arithmetic on Long: a slop of 24 gives 24 / 5 = 4, then 4 * 3 =
                        // 12 px.
                        private val touchSlop = ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                        // lastX and lastY are set only on DOWN, so each MOVE compares the
                        // distance from DOWN, not the step since the previous event.
                        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    // Stops the parent from taking the gesture before any movement
                                    // is known.
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                    lastX = e.x
                                    lastY = e.y
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    // With DOWN at (0,0), a MOVE at (10,5) keeps the parent
                                    // blocked, while a MOVE at (2,15) with a slop of 12 releases
                                    // it so the parent can scroll vertically.
                                    if (abs(e.x - lastX) > abs(e.y - lastY))
                                        rv.parent.requestDisallowInterceptTouchEvent(true)
                                    else if (abs(e.y - lastY) > touchSlop)
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                            // Never intercepts, so the RecyclerView still receives and handles
                            // every event itself.
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                        }

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                        }
                    })

                    // With a 1080 px screen and 20.dpToPx() at 60 px, minWidth is 453.6 and the side
                    // padding is (1080 - 952.56 - 60) / 2, truncated to 33.
                    val minWidth = getScreenWidth(itemView.context) * 0.42
                    val anotherWidth = 2.1
                    val spaceBetween = 20.dpToPx()
                    val sidePadding =
                        ((getScreenWidth(itemView.context) - minWidth * anotherWidth - spaceBetween) / 2).toInt()
                    addItemDecoration(
                        HorizontalSpaceItemDecoration(
                            sidePadding,
                            spaceBetween
                        )
                    )
                }
            }
        }
    }
}
