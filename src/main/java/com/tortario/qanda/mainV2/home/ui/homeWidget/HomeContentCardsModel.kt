/*
 * Binds a home widget that shows a title block, an optional sub-button, an optional link button
 * and a horizontal list of content cards. bind copies the widget data into the holder, and the
 * card binder, the scroll listener and impression logging read those holder fields later, so they
 * use whatever the most recent bind stored. After each list submit, and each time scrolling goes
 * idle, the cards on screen are logged as impressions on the next frame. A touch listener keeps
 * the enclosing scroll container from taking horizontal drags, and every click handler ignores
 * repeat clicks within 2000 ms.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.graphics.Color
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BindingListAdapter
import com.tortario.qanda.baseapp.ui.SpaceItemDecoration
import databinding.ContentCardBinding
import databinding.ContentCardTagBinding
import databinding.HomeContentCardsBinding
import image.load
import kotlin.math.abs
import logger.HomeFirebaseLogger
import model.HomeWidget
import com.tortario.qanda.schoolexam.omr.dpToPx
import util.format
import util.getCompatDrawable
import util.openUrl

@EpoxyModelClass
abstract class HomeContentCardsModel : EpoxyModelWithHolder<HomeContentCardsModel.HomeContentCardsHolder>() {
    /**
     * Epoxy attributes are the model's inputs; the Epoxy-generated subclass compares them to
     * decide whether a rebind is needed.
     */
    @EpoxyAttribute
    var tracker: HomeFirebaseLogger? = null

    @EpoxyAttribute
    var widgetData: HomeWidget.WidgetData? = null

    @EpoxyAttribute
    var screenName: String? = null

    @EpoxyAttribute
    var sourceName: String? = null

    override fun onViewAttachedToWindow(holder: HomeContentCardsHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, so a widget scrolled off screen and back is logged as viewed
        // again.
        tracker?.logWidgetViewed(screenName, sourceName)
    }

    override fun bind(holder: HomeContentCardsHolder) {
        // With no widget data nothing is rebound, and the holder keeps the values of its previous
        // bind.
        val data = widgetData ?: return
        // Kotlin's nullable toString turns a null name into the text "null", not an empty string.
        holder.screenName = screenName.toString()
        holder.sourceName = sourceName.toString()
        holder.contentCards = data.cards
        holder.aspectRatio = data.aspectRatio
        holder.cardWidthDp = data.cardWidthDp
        // The style sent to logging is the last index of the card list, for example 4 for five
        // cards and -1 for none.
        holder.cardStyle = data.cards.lastIndex
        holder.tracker = tracker

        holder.binding.homeContentCardsTitle.text = data.title
        holder.binding.homeContentCardsSubtitle.text = data.subtitle
        // Only null hides the subtitle; an empty string still leaves the view visible.
        holder.binding.homeContentCardsSubtitle.visibility =
            if (data.subtitle != null) View.VISIBLE else View.GONE
        holder.binding.subButton.visibility =
            if (!data.subButton?.text.isNullOrBlank()) View.VISIBLE else View.GONE
        holder.binding.subButton.text = data.subButton?.text
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so these
        // colour strings must be in a format Android accepts.
        data.subButton?.textColor?.let { holder.binding.subButton.setTextColor(Color.parseColor(it)) }
        data.subButton?.backgroundColor?.let { holder.binding.subButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }

        data.button?.let {
            holder.binding.button.visibility = View.VISIBLE
            holder.binding.button.text = it.text
            // Kept per bind, so a rebind resets it; starting at 0 lets the first click through,
            // and later clicks pass only 2000 ms or more after the last accepted one.
            var clickTimestamp = 0L
            holder.binding.button.setOnClickListener { _ ->
                val now = System.currentTimeMillis()
                if (now - clickTimestamp >= 2000L) {
                    holder.binding.root.context.openUrl(it.url)
                    tracker?.logTitleClick(screenName, sourceName)
                    clickTimestamp = now
                }
            }
        } ?: run {
            holder.binding.button.visibility = View.GONE
        }

        // The commit callback runs once the diffed list is applied, so impressions are logged for
        // the new cards rather than the old ones.
        holder.adapter.submitList(data.cards) {
            restoreScrollPosition(holder)
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeContentCardsHolder = HomeContentCardsHolder()

    /**
     * Its mutable fields are read lazily by the card binder and the logging code, which is why
     * bind must set them before submitting the list.
     */
    class HomeContentCardsHolder : EpoxyHolder() {
        lateinit var binding: HomeContentCardsBinding
        var contentCards: List<HomeWidget.ContentCard> = listOf()
        var tracker: HomeFirebaseLogger? = null
        var screenName = ""
        var sourceName = ""
        var aspectRatio: Float = 0.0f
        var cardWidthDp: Int = 0
        var cardStyle: Int = 0

        override fun bindView(itemView: View) {
            // The binder lambda captures this holder, so each card reads aspectRatio, cardWidthDp
            // and the tracker as they stand when that card is bound.
            adapter = BindingListAdapter(R.layout.item_main_home_widget_content_cards_item, diffCallback = object : DiffUtil.ItemCallback<HomeWidget.ContentCard>() {

                override fun areItemsTheSame(oldItem: HomeWidget.ContentCard, newItem: HomeWidget.ContentCard): Boolean = oldItem.id == newItem.id

                // The whole card is compared, so a card whose id is unchanged is rebound when its
                // other fields differ.
                override fun areContentsTheSame(oldItem: HomeWidget.ContentCard, newItem: HomeWidget.ContentCard): Boolean = oldItem == newItem
            }) { binding: ContentCardBinding, position: Int, data: HomeWidget.ContentCard? ->
                data?.let {
                    binding.contentCardImage.load(
                        remoteUrl = data.imageUrl,
                        placeHolder = AppCompatResources.getDrawable(itemView.context, R.drawable.qds_ic_placeholder_32),
                    )

                    binding.contentCardTimestamp.visibility = if (data.timestamp != null) View.VISIBLE else View.GONE
                    data.timestamp?.let {
                        // The timestamp is converted to a Long before formatting, so a fractional
                        // part is dropped.
                        binding.contentCardTimestamp.text = it.toLong().format()
                    }

                    binding.contentCardTags.visibility = if (!data.tags.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // Card views are recycled, so tag chips from a previous card are removed
                    // before this card's tags are added.
                    binding.contentCardTags.removeAllViews()
                    data.tags?.forEach {
                        val itemBinding =
                            ContentCardTagBinding.inflate(LayoutInflater.from(itemView.context), binding.contentCardTags, false)
                        itemBinding.root.text = it
                        binding.contentCardTags.addView(itemBinding.root)
                    }

                    binding.contentCardTitle.visibility = if (!data.title.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.contentCardTitle.text = data.title

                    binding.contentCardProfileImage.visibility = if (data.profileImageUrl != null) View.VISIBLE else View.GONE
                    binding.contentCardProfileImage.load(
                        remoteUrl = data.profileImageUrl,
                        placeHolder = binding.contentCardImage.context.getCompatDrawable(R.drawable.ic_placeholder_person_with_background)
                    )
                    binding.contentCardProfileName.visibility = if (!data.profileName.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.contentCardProfileName.text = data.profileName

                    (binding.contentCardImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The ratio is passed as a plain float string, for example 1.5 becomes
                        // "1.5", which ConstraintLayout treats as width over height; the width is
                        // the dp value converted to pixels.
                        dimensionRatio = aspectRatio.toString()
                        width = cardWidthDp.dpToPx()
                    }

                    // This debounce is per bound card view; a click on a card with no link does
                    // nothing but still starts a new 2000 ms window.
                    var clickTimestamp = 0L
                    binding.container.setOnClickListener {
                        val now = System.currentTimeMillis()
                        if (now - clickTimestamp >= 2000L) {
                            data.link?.also { link ->
                                tracker?.logContentCardClick(
                                    screenName = screenName,
                                    sourceName = sourceName,
                                    contentId = link,
                                    index = position,
                                    cardStyle = cardStyle,
                                    cardTag = data.tags?.joinToString { tag -> tag },
                                )
                                binding.container.context.openUrl(link)
                            }
                            clickTimestamp = now
                        }
                    }
                }
            }

            binding = HomeContentCardsBinding.bind(itemView).apply {
                homeContentCardsList.adapter = adapter

                homeContentCardsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            // Only the idle state is handled, so logging happens once per fling or
                            // drag rather than on every scroll step.
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                tracker?.logCardsScrollEnd(
                                    screenName = screenName,
                                    sourceName = sourceName,
                                )
                                restoreScroll(recyclerView)
                            }
                        }
                    }
                })
                homeContentCardsList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

                    private var lastX = 0f
                    private var lastY = 0f

                    // Uses Long integer division, for example a touch slop of 24 gives 24 / 5 = 4,
                    // times 3 = 12 pixels.
                    private val dragThreshold = ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // The parent is blocked from intercepting from the first touch, so
                                // it cannot take the gesture before its direction is known.
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                                lastX = e.x
                                lastY = e.y
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // lastX and lastY are set only on ACTION_DOWN, so each move is
                                // compared with where the finger went down, not with the previous
                                // move.
                                if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                    // 좌우 스크롤 시 부모 뷰에 이벤트 전달하지 않음
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // 상하 스크롤 시 부모 뷰 이벤트 전달
                                    if (abs(e.y - lastY) > dragThreshold) {
                                        // The parent may intercept again only on a mostly vertical
                                        // move larger than dragThreshold from ACTION_DOWN.
                                        rv.parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                        }
                        // Returning false leaves scrolling to the RecyclerView itself; this
                        // listener only controls whether the parent may intercept.
                        return false
                    }

                    // Never called, because onInterceptTouchEvent never claims the gesture.
                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                // Spacing is 8 dp in the decoration's first value and zero in the other three.
                homeContentCardsList.addItemDecoration(SpaceItemDecoration(8.dpToPx(), 0, 0, 0))
            }
        }

        // Assigned at the start of bindView, before binding is created, because the list needs it
        // as its adapter.
        lateinit var adapter: BindingListAdapter<ContentCardBinding, HomeWidget.ContentCard>

        fun restoreScroll(recyclerView: RecyclerView) {
            // Posting defers the lookup until after the pending layout pass, so the visible
            // positions match what is drawn.
            recyclerView.post {
                logVisibleCards(recyclerView)
            }
        }

        private fun logVisibleCards(recyclerView: RecyclerView) {
            // The casts require a LinearLayoutManager; any other layout manager throws
            // ClassCastException.
            val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

            (first..last).map { it to contentCards.getOrNull(it) }.forEach { (position, card) ->
                if (card != null) {
                    tracker?.logContentCardImpression(
                        screenName = screenName,
                        sourceName = sourceName,
                        contentId = card.link ?: "",
                        index = position,
                        cardStyle = cardStyle,
                        cardTag = card.tags?.joinToString { it },
                    )
                }
            }
        }

    }

    companion object {
        /**
         * Lets bind reuse the same post-and-log path that the idle scroll listener uses.
         */
        private fun restoreScrollPosition(holder: HomeContentCardsHolder) {
            holder.restoreScroll(holder.binding.homeContentCardsList)
        }
    }
}
