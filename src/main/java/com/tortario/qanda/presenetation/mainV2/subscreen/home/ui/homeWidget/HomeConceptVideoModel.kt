/*
 * Renders a home widget that shows a concept's title, subtitle and action button above a
 * horizontal list of its videos, using Epoxy. bindView runs once per holder and creates the list
 * adapter and the view binding. bind then copies the model's tracker into the holder and submits
 * the concept's videos to that adapter. The action button logs a click event and opens a deep link
 * built from the concept id, with repeat taps inside the interval ignored. The inner list logs its
 * first horizontal scroll once per holder and steers touch handling with its parent so that
 * horizontal drags stay in the list.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.baseapp.dpToPx
import com.tortario.baseapp.openDeepLink
import com.tortario.baseapp.trackEvent
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.TeacherRestApi
import core.app.common.ui.ItemSpacingDecoration
import core.app.common.ui.loadImage
import core.app.common.view.BindingAdapter
import core.app.common.view.format.TextFormatter
import core.app.domain.entity.home.ConceptModels.ConceptInfo
import core.app.domain.entity.home.ConceptModels.ConceptVideo
import core.app.main.databinding.ConceptItemBinding
import core.app.main.databinding.ConceptWidgetBinding
import core.app.main.presentation.home.log.AnalyticsTracker
import core.app.main.presentation.home.widget.contents.common.listener.ConceptVideoClickListener
import kotlin.jvm.internal.Ref
import kotlin.math.abs

abstract class HomeConceptVideoModel :
    EpoxyModelWithHolder<HomeConceptVideoModel.HomeConceptHolder>() {

    @EpoxyAttribute
    @JvmField
    var tracker: AnalyticsTracker? = null

    @EpoxyAttribute
    @JvmField
    var conceptInfo: ConceptInfo? = null

    /**
     * Does nothing when conceptInfo is null, so the views keep whatever they were last bound with.
     * The tracker is copied first because the holder's scroll listener reads it later.
     */
    override fun bind(holder: HomeConceptHolder) {
        conceptInfo?.let { info ->
            holder.tracker = tracker
            holder.binding.apply {
                homeConceptTitle.text = info.title
                homeConceptSubtitle.text = info.subtitle
                button.text = info.action.text
                // A new listener is made on every bind, so its click-throttle timestamp starts
                // over after each rebind.
                button.setOnClickListener(ConceptClickListener(model = this@HomeConceptVideoModel))
            }
            holder.adapter.submitList(info.videos)
        }
    }

    /**
     * Throttles clicks. With the default 2000 ms, a click at 1000 followed by one at 2500 is
     * dropped because 1500 < 2000, while one at 3000 passes because 2000 is not < 2000. Starting
     * from 0, the first click passes because the current epoch time is far larger than the
     * interval.
     */
    class ConceptClickListener(
        private var timeInterval: Long = 2000L,
        private val model: HomeConceptVideoModel
    ) : View.OnClickListener {

        private var lastTimeClicked = 0.toLong()

        override fun onClick(view: View) {
            val currentTimeClicked = System.currentTimeMillis()
            if (currentTimeClicked - lastTimeClicked < timeInterval) {
                return
            }
            // The timestamp only moves for accepted clicks, so the window counts from the last
            // click that went through, not the last tap.
            lastTimeClicked = currentTimeClicked

            model.tracker?.let {
                it.analytics.trackEvent(
                    "widget",
                    "sort" to "concept_search_vod",
                    "action" to "click_widget"
                )
            }

            // A null conceptInfo puts the text "null" in place of the id, because this is Kotlin
            // string interpolation.
            view.context.openDeepLink("qandadir://contents/conceptinfo/${model.conceptInfo?.id}")
        }
    }

    /**
     * Created by Epoxy. bindView fills adapter and binding before any bind call uses them.
     */
    class HomeConceptHolder : EpoxyHolder() {
        lateinit var adapter: BindingAdapter<ConceptItemBinding, ConceptVideo>
        lateinit var binding: ConceptWidgetBinding
        /**
         * Set on each bind and read by the scroll listener. While it is null, no swipe event is
         * logged, but the swipe flag is still set.
         */
        var tracker: AnalyticsTracker? = null

        // the swipe event is logged only once per holder
        var isSwiped = false

        override fun bindView(itemView: View) {
            adapter = BindingAdapter<ConceptItemBinding, ConceptVideo>(
                R.layout.item_main_home_widget_concept_video_item,
                diffCallback = object : DiffUtil.ItemCallback<ConceptVideo>() {
                    // Identity and content are both decided by id alone.
                    override fun areItemsTheSame(oldItem: ConceptVideo, newItem: ConceptVideo): Boolean =
                        oldItem.id == newItem.id

                    override fun areContentsTheSame(oldItem: ConceptVideo, newItem: ConceptVideo): Boolean =
                        oldItem.id == newItem.id
                },
                onBind = { binding, video ->
                    if (video != null) {
                        binding.conceptImage.loadImage(video.thumbnailUrl)
                        // The duration is converted to Int before it is formatted.
                        binding.conceptPlayTime.text = TextFormatter.formatPlayTime(video.duration.toInt())
                        binding.conceptTitle.text = video.title
                        binding.conceptChannelProfileImage.loadImage(video.channelProfileImageUrl)
                        binding.conceptChannelName.text = video.channelName
                        binding.conceptViewInfo.text = TeacherRestApi.getViewCountText(
                            binding.root.context,
                            video.viewCount,
                            video.createdAt
                        )
                        // Each bound item gets its own fresh LongRef, so click-timing state is not
                        // shared between items and starts over on every rebind.
                        val lastClickTime = Ref.LongRef()
                        binding.container.setOnClickListener(
                            ConceptVideoClickListener(lastClickTime, 2000L, this@HomeConceptHolder, video)
                        )
                    }
                }
            )

            binding = ConceptWidgetBinding.bind(itemView).apply {
                homeConceptVideos.adapter = adapter
                homeConceptVideos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The check dx != 0 skips onScrolled calls that have no horizontal
                        // movement, such as the (0, 0) call RecyclerView makes after layout.
                        if (!isSwiped && dx != 0) {
                            tracker?.let {
                                it.analytics.trackEvent(
                                    "widget",
                                    "sort" to "concept_search_vod",
                                    "action" to "swipe_content_card"
                                )
                            }
                            isSwiped = true
                        }
                    }
                })
                homeConceptVideos.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    // Three fifths of the system touch slop, using integer division first. A slop
                    // of 8 gives 8/5 = 1, then 1*3 = 3, and a slop of 24 gives 4*3 = 12.
                    private var slopDistance =
                        (ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3)
                    private var lastX = 0f
                    private var lastY = 0f

                    override fun onInterceptTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // On touch down, the parent is stopped from intercepting, so the
                                // list receives the start of every gesture.
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Movement is measured from the previous event, not from the down
                                // event. If the step is mostly horizontal, the parent stays out. A
                                // vertical step larger than the slop hands the gesture back so the
                                // parent can scroll. Anything else leaves the last decision in
                                // place.
                                if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - lastY) > slopDistance) {
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                        lastX = e.x
                        lastY = e.y
                        // Always returns false, so the list handles the events itself and this
                        // listener only steers the parent.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
                // Passes 13 dp, converted to pixels, as the third of the four spacing values.
                homeConceptVideos.addItemDecoration(
                    ItemSpacingDecoration(0, 0, dpToPx(13), 0)
                )
            }
        }
    }
}
