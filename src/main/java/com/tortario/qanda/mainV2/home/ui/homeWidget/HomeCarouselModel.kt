/*
 * Renders a home-screen carousel widget as an Epoxy model. bind copies the widget's id, name and
 * width ratio into the holder, and shows or hides the title, subtitle and button depending on
 * whether each value is present. It then hands the item list to the holder's adapter. The holder
 * builds that adapter and its listeners once, in bindView, and item rows read the holder's current
 * widthRatio, widgetId and widgetName when they bind, so bind sets those before submitList. Shown,
 * scroll and click events all go to one logger: clicks are throttled to one per two seconds, and
 * the scroll event is sent once per widget id.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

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
import com.tortario.qanda.baseapp.ui.BindingListAdapter
import com.tortario.qanda.baseapp.ui.SpaceItemDecoration
import com.tortario.qanda.baseapp.util.hide
import com.tortario.qanda.baseapp.util.show
import databinding.ItemMainHomeWidgetCarouselBinding
import databinding.ItemMainHomeWidgetCarouselItemBinding
import image.ImageLoader
import logger.HomeFirebaseLogger
import model.HomeWidget
import utils.DeepLinkUtils
import utils.DpUtils
import kotlin.math.abs

@EpoxyModelClass(layout = R.layout.item_main_home_widget_carousel)
abstract class HomeCarouselModel : EpoxyModelWithHolder<HomeCarouselModel.HomeCarouselHolder>() {
    @EpoxyAttribute lateinit var homeCarousel: HomeWidget.Carousel
    @EpoxyAttribute lateinit var homeFirebaseLogger: HomeFirebaseLogger
    /**
     * These two values tag every logged event; bind also copies them into the holder for the item
     * and scroll listeners.
     */
    @EpoxyAttribute lateinit var widgetId: String
    @EpoxyAttribute lateinit var widgetName: String

    override fun bind(holder: HomeCarouselHolder) {
        // A different id clears the holder's hasScrolled flag, so the new widget can log its own
        // first scroll.
        holder.widgetId = widgetId
        holder.widgetName = widgetName
        val carousel = homeCarousel
        carousel.title?.let { title ->
            show(holder.binding.title)
            holder.binding.title.text = title
        } ?: run {
            hide(holder.binding.title)
            // The text is cleared so a recycled view keeps no leftover text from an earlier widget
            // while hidden.
            holder.binding.title.text = ""
        }
        carousel.subtitle?.let { subtitle ->
            show(holder.binding.subtitle)
            holder.binding.subtitle.text = subtitle
        } ?: run {
            hide(holder.binding.subtitle)
            holder.binding.subtitle.text = ""
        }
        carousel.button?.let { button ->
            show(holder.binding.button)
            // This is local to each bind call, so every rebind installs a new throttle; the first
            // click always passes, since the current time minus 0 exceeds 2000.
            var lastClickTime = 0L
            holder.binding.button.setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within 2 seconds
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    homeFirebaseLogger.logButtonClick(widgetId, widgetName)
                    DeepLinkUtils.open(view.context, button.link)
                    lastClickTime = currentTimeMillis
                }
            }
            holder.binding.button.text = button.title
        } ?: run {
            hide(holder.binding.button)
            // Dropping the listener stops a recycled button from opening an earlier widget's link.
            holder.binding.button.setOnClickListener(null)
            holder.binding.button.text = ""
        }
        // Item rows read widthRatio when they bind, so it is set before the list is submitted.
        holder.widthRatio = carousel.widthRatio
        holder.adapter.submitList(carousel.items)
    }

    override fun onViewAttachedToWindow(holder: HomeCarouselHolder) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach, so a widget scrolled off screen and back is logged again.
        homeFirebaseLogger.logWidgetShown(widgetId, widgetName)
    }

    /**
     * The logger is passed at creation because the listeners made in bindView need it before any
     * bind call.
     */
    override fun createNewHolder(parent: ViewParent): HomeCarouselHolder = HomeCarouselHolder(homeFirebaseLogger)

    class HomeCarouselHolder(private val homeFirebaseLogger: HomeFirebaseLogger) : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetCarouselBinding
            private set
        lateinit var adapter: BindingListAdapter<ItemMainHomeWidgetCarouselItemBinding, HomeWidget.CarouselItem>
        private var hasScrolled = false
        var widthRatio: Float = 1f
        var widgetId: String = ""
            set(value) {
                // Rebinding the same id keeps the flag, so that widget's scroll is not logged
                // twice.
                if (field != value) hasScrolled = false
                field = value
            }
        var widgetName: String = ""

        override fun bindView(itemView: View) {
            adapter = BindingListAdapter(R.layout.item_main_home_widget_carousel_item,
                object : DiffUtil.ItemCallback<HomeWidget.CarouselItem>() {
                    // Both checks use full equality, so an item whose fields change is treated as
                    // removed and reinserted rather than updated.
                    override fun areItemsTheSame(oldItem: HomeWidget.CarouselItem, newItem: HomeWidget.CarouselItem): Boolean = oldItem == newItem

                    override fun areContentsTheSame(oldItem: HomeWidget.CarouselItem, newItem: HomeWidget.CarouselItem): Boolean = oldItem == newItem

                }) { binding, _, item ->
                item?.let { item ->
                    ImageLoader.load(binding.itemImage, item.imageUrl)
                    binding.itemImage.layoutParams.run {
                        this as ConstraintLayout.LayoutParams
                        // For example, widthRatio 1.5 gives "0.6666667" (width over height), so
                        // the image is 1.5 times as tall as it is wide; the cast requires the
                        // image to sit in a ConstraintLayout.
                        dimensionRatio = (1f / widthRatio).toString()
                    }
                    binding.title.text = item.title
                    var lastClickTime = 0L
                    binding.container.setOnClickListener { view ->
                        val currentTimeMillis = System.currentTimeMillis()
                        // Ignore repeated clicks within 2 seconds
                        if (currentTimeMillis - lastClickTime >= 2000L) {
                            // The click is logged even when the item has no link.
                            homeFirebaseLogger.logItemClick(item.id.toString(), widgetId, widgetName)
                            item.link?.let { link ->
                                DeepLinkUtils.open(view.context, link)
                            }
                            lastClickTime = currentTimeMillis
                        }
                    }
                }
            }
            binding = ItemMainHomeWidgetCarouselBinding.bind(itemView).apply {
                recyclerView.adapter = adapter
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // hasScrolled is reset when the holder is bound to another widget, so a
                        // scroll is logged once per widget. Only horizontal movement counts.
                        if (!hasScrolled && dx != 0) {
                            homeFirebaseLogger.logScroll(widgetId, widgetName)
                            hasScrolled = true
                        }
                    }
                })
                // parent vertical scroll view 에 있을 때 포지션 보장
                recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    // Integer division happens first: a slop of 8 px gives 8 / 5 = 1, times 3 = 3.
                    private val dragThreshold =
                        ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3
                    private var lastX = 0f
                    private var lastY = 0f
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        when (e.action) {
                            // The carousel claims the gesture from its start, so the parent cannot
                            // steal the first moves.
                            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
                            MotionEvent.ACTION_MOVE -> {
                                when {
                                    // Deltas are measured from the previous event, not from the
                                    // down point. With a threshold of 3, a move of dx 2 and dy 5
                                    // lets the parent intercept, while dx 1 and dy 2 matches
                                    // neither branch and leaves the last request in place.
                                    abs(e.x - lastX) > abs(e.y - lastY) -> {
                                        rv.parent.requestDisallowInterceptTouchEvent(true)
                                    }
                                    abs(e.y - lastY) > dragThreshold -> {
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                        }
                        // These are updated on every event, including down, so the first move is
                        // measured from the touch point.
                        lastX = e.x
                        lastY = e.y
                        // Returning false lets RecyclerView handle the gesture itself; this
                        // listener only steers the parent.
                        return false
                    }

                    // This stays empty because onInterceptTouchEvent never returns true, so
                    // RecyclerView never routes events here.
                    override fun onTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
                recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, DpUtils.dpToPx(12), 0))
            }
        }
    }
}
