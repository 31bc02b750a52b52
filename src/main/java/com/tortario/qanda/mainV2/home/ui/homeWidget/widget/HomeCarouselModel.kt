/*
 * Renders a home-screen carousel widget as an Epoxy model: a title, a subtitle and an optional
 * button above a horizontal list of image cards that open deep links. The holder builds its
 * adapter, scroll listener, touch listener and spacing once, when its view is inflated. bind then
 * runs for each model and fills the header views and submits the item list. Each card loads its
 * image asynchronously and resizes itself to the bitmap's aspect ratio once it arrives. A touch
 * listener decides per gesture whether the carousel or its scrolling parent gets the drag.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.show
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.databinding.ItemMainHomeWidgetCarouselBinding
import com.tortario.qanda.databinding.ItemMainHomeWidgetCarouselItemBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import kotlin.math.abs
import logging.Logger

/**
 * The four attributes below are set by the Epoxy-generated subclass before bind is called, so
 * reading them in bind assumes they were all assigned.
 */
@EpoxyModelClass
abstract class HomeCarouselModel(
) : EpoxyModelWithHolder<HomeCarouselModel.HomeCarouselHolder>() {
    @EpoxyAttribute
    lateinit var widgetId: String

    @EpoxyAttribute
    lateinit var widgetName: String

    @EpoxyAttribute
    lateinit var homeCarousel: HomeWidgetContents.HomeCarousel

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    override fun bind(holder: HomeCarouselHolder) {
        holder.widgetId = widgetId
        holder.widgetName = widgetName

        // Recycled holders may still show a previous model's text, so a missing title both hides
        // the view and clears its text.
        homeCarousel.title?.let {
            holder.binding.title.show()
            holder.binding.title.text = it
        } ?: run {
            holder.binding.title.hide()
            holder.binding.title.text = ""
        }

        homeCarousel.subtitle?.let {
            holder.binding.subtitle.show()
            holder.binding.subtitle.text = it
        } ?: run {
            holder.binding.subtitle.hide()
            holder.binding.subtitle.text = ""
        }

        // The button listener is replaced on every bind, so a rebind resets the click throttle to
        // zero and the first tap afterwards always goes through.
        homeCarousel.button?.let { button ->
            holder.binding.button.show()
            // ignore clicks within 2 seconds of the last handled one
            var lastClickTime = 0L
            holder.binding.button.setOnClickListener { view ->
                val now = System.currentTimeMillis()
                // The first tap passes because the clock is far past zero; a second tap 1500 ms
                // later fails the 2000 ms check and is dropped without updating lastClickTime.
                if (now - lastClickTime >= 2000L) {
                    view.context.openDeepLink("${button.linkUri}")
                    lastClickTime = now
                }
            }
            holder.binding.button.text = button.text
        } ?: run {
            holder.binding.button.hide()
            // Clearing the listener stops a hidden button in a reused holder from still opening an
            // earlier model's link.
            holder.binding.button.setOnClickListener(null)
            holder.binding.button.text = ""
        }

        // The adapter diffs this list against the one submitted before, using the callback built
        // in bindView.
        holder.adapter.submitList(homeCarousel.items)
    }

    /**
     * Each holder gets the logger of the model that created it, not of models bound to it later.
     */
    override fun createNewHolder(parent: ViewParent) = HomeCarouselHolder(homeLogger = homeLogger)

    class HomeCarouselHolder(
        homeLogger: HomeLogger
    ) : EpoxyHolder() {
        lateinit var adapter: SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetCarouselItemBinding, HomeWidgetContents.HomeCarouselItem>
        lateinit var binding: ItemMainHomeWidgetCarouselBinding
        // Becomes true on the first horizontal scroll of any nonzero distance and is never reset
        // within this holder.
        var scrolled = false
        var widgetId = ""
        var widgetName = ""

        // Epoxy calls this once per inflated view, so the listeners and decoration added here are
        // attached once, not on each bind.
        override fun bindView(itemView: View) {
            adapter =
                SimpleDataBindingRecyclerViewAdapter<ItemMainHomeWidgetCarouselItemBinding, HomeWidgetContents.HomeCarouselItem>(
                    layoutId = R.layout.item_main_home_widget_carousel_item,
                    diffUtil = object : DiffUtil.ItemCallback<HomeWidgetContents.HomeCarouselItem>() {
                        // Items count as the same only when fully equal, so an item whose content
                        // changes is diffed as a removal plus an insertion rather than an in-place
                        // update.
                        override fun areItemsTheSame(
                            oldItem: HomeWidgetContents.HomeCarouselItem,
                            newItem: HomeWidgetContents.HomeCarouselItem
                        ): Boolean {
                            return oldItem == newItem
                        }

                        override fun areContentsTheSame(
                            oldItem: HomeWidgetContents.HomeCarouselItem,
                            newItem: HomeWidgetContents.HomeCarouselItem
                        ): Boolean {
                            return oldItem == newItem
                        }

                    },
                    bind = { binding, _, item ->
                        item?.let {
                            // The tag records which item this row last requested an image for, so
                            // a late load can tell if the row has since been rebound.
                            binding.itemImage.tag = item
                            CoilImage.enqueueImage(itemView.context) {
                                setModel { item.imageUrl }
                                setBitmapListener {
                                    object : CoilImage.BitmapLoadListener {
                                        override fun onError() {
                                            Logger.log("failed image load")
                                        }

                                        override fun onSuccess(bitmap: Bitmap) {
                                            // Identity comparison: if the row was recycled for
                                            // another item before this bitmap arrived, the result
                                            // is discarded rather than shown on the wrong card.
                                            if (binding.itemImage.tag !== item) return
                                            binding.itemImage.loadImage(bitmap)

                                            // A 600×300 bitmap gives ratio 0.5, so the constraint
                                            // ratio becomes "2.0", laying the image out twice as
                                            // wide as it is tall.
                                            val ratio = bitmap.height.toFloat() / bitmap.width

                                            (binding.itemImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                                                "${1 / ratio}" // must be width / height -> 1 / ratio instead of ratio
                                        }
                                    }
                                }
                            }

                            // The title is set at once, while the image and its ratio only update
                            // when the load succeeds.
                            binding.titleText.text = item.title

                            // ignore clicks within 2 seconds of the last handled one
                            var lastClickTime = 0L
                            binding.container.setOnClickListener { view ->
                                val now = System.currentTimeMillis()
                                if (now - lastClickTime >= 2000L) {
                                    // An item without a deep link still counts as a handled click
                                    // and starts the 2000 ms window.
                                    item.deepLink?.let {
                                        view.context.openDeepLink(it)
                                    }
                                    lastClickTime = now
                                }
                            }
                        }
                    }
                )

            binding = ItemMainHomeWidgetCarouselBinding.bind(itemView)
            binding.carousel.adapter = adapter

            binding.carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!scrolled && dx != 0) {
                        scrolled = true
                    }
                }
            })

            binding.carousel.addOnItemTouchListener(
                object : RecyclerView.OnItemTouchListener {
                    var lastX = 0f
                    var lastY = 0f
                    // Integer division happens before the multiply: a scaled slop of 8 px gives 8
                    // / 5 = 1, then 1 * 3 = 3 px.
                    val touchSlop = ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        when (e.action) {
                            // Claims the gesture at touch-down, so a parent that scrolls cannot
                            // take it before the direction is known.
                            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
                            MotionEvent.ACTION_MOVE -> {
                                // Deltas are measured from the previous event, not from the
                                // touch-down, so the choice is made per move step.
                                if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                    // horizontal scroll
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - lastY) > touchSlop) {
                                    // big vertical scroll
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }

                        lastX = e.x
                        lastY = e.y

                        // Always returning false leaves the carousel's own scrolling and child
                        // clicks unaffected; this listener only steers the parent's interception.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

                })

            // Spacing between cards uses 12 dp converted to pixels for the current screen density.
            binding.carousel.addItemDecoration(SimpleItemDecoration(0, 12.dpToPx(), 0, false))
        }
    }
}
