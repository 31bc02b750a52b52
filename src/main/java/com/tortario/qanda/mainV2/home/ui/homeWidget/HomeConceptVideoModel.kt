/*
 * Renders an Epoxy concept widget: a title, a description, a button that opens the concept's deep
 * link, and a horizontal list of the concept's videos. Epoxy calls createNewHolder and then
 * bindView once per holder, which builds the video adapter, the binding and the list listeners;
 * bind must come after that, because it fills the lateinit binding and adapter. bind copies the
 * logger, videoId and title into holder fields, and the click and scroll listeners read those
 * fields only when an event fires. A recycled holder therefore logs with the values of the model
 * bound most recently.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import analytics.HomeFirebaseLogger
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.ItemBindingAdapter
import com.tortario.qanda.baseapp.ui.SpaceItemDecoration
import databinding.ConceptVideoItemBinding
import databinding.ConceptWidgetBinding
import datetime.DateFormatUtils
import image.load
import kotlin.math.abs
import model.HomeConceptData
import utils.NumberFormatUtils
import utils.deepLinkOpen
import utils.dp
import utils.getDrawableCompat

abstract class HomeConceptVideoModel :
    EpoxyModelWithHolder<HomeConceptVideoModel.HomeConceptHolder>() {

    open var conceptItem: HomeConceptData.ConceptItem? = null
    open var listener: HomeFirebaseLogger? = null
    var title: String? = null
    var videoId: String? = null

    /**
     * Runs on every attach, so a view that scrolls off and back on logs another impression;
     * videoId and title may be null here.
     */
    override fun onViewAttachedToWindow(holder: HomeConceptHolder) {
        super.onViewAttachedToWindow(holder)
        listener?.logViewImpression(videoId, title)
    }

    override fun bind(holder: HomeConceptHolder) {
        conceptItem?.let { item ->
            holder.sourceName = videoId.toString()
            holder.sourceId = title.toString()
            // The adapter's callbacks were made once in bindView, so they reach the current logger
            // only through this holder field.
            holder.modelListener = listener
            holder.binding.titleView.text = item.title
            holder.binding.descriptionView.text = item.description
            holder.binding.button.text = item.button.text
            // Clicks within 2 seconds of the last handled one are ignored
            var lastClickTime = 0L
            holder.binding.button.setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    listener?.logConceptClick(videoId, title)
                    // Reads conceptItem when the click happens, not the item captured when bind
                    // ran.
                    view.context.deepLinkOpen("qandadir://contents/conceptinfo/${conceptItem?.conceptId}")
                    lastClickTime = currentTimeMillis
                }
            }
            // submitList compares the new list with the previous one using the callback in
            // bindView and rebinds only the rows that changed.
            holder.adapter.submitList(item.videos)
        }
    }

    override fun createNewHolder(parent: ViewParent): HomeConceptHolder {
        return HomeConceptHolder()
    }

    /**
     * Holds state shared between bind, which writes it, and the listeners from bindView, which
     * read it when events fire.
     */
    class HomeConceptHolder : EpoxyHolder() {
        lateinit var binding: ConceptWidgetBinding
            private set
        lateinit var adapter: ItemBindingAdapter<ConceptVideoItemBinding, HomeConceptData.ConceptVideo>
        var modelListener: HomeFirebaseLogger? = null
        /**
         * Lives on the holder and nothing here clears it, so each holder logs at most one scroll
         * across all the models bound to it.
         */
        private var tracked = false
        var sourceName: String = ""
        var sourceId: String = ""

        override fun bindView(itemView: View) {

            adapter = ItemBindingAdapter(
                R.layout.item_main_home_widget_concept_video_item,
                diffCallback = object : DiffUtil.ItemCallback<HomeConceptData.ConceptVideo>() {
                    override fun areItemsTheSame(
                        oldItem: HomeConceptData.ConceptVideo,
                        newItem: HomeConceptData.ConceptVideo
                    ): Boolean = oldItem.videoId == newItem.videoId

                    // Compares only videoId, so a video whose id stays the same is not rebound
                    // even if its title, count or thumbnail change.
                    override fun areContentsTheSame(
                        oldItem: HomeConceptData.ConceptVideo,
                        newItem: HomeConceptData.ConceptVideo
                    ): Boolean = oldItem.videoId == newItem.videoId
                }
            ) { binding, _, item ->
                item?.let {
                    binding.conceptImage.load(
                        item.thumbnailUrl,
                        placeholder = AppCompatResources.getDrawable(itemView.context, R.drawable.qds_ic_placeholder_32)
                    )
                    // viewCount is widened to Long before formatting.
                    binding.conceptViewCount.text = NumberFormatUtils.format(item.viewCount.toLong())
                    binding.conceptTitle.text = item.title
                    binding.conceptChannelProfileImage.load(
                        item.channelProfileUrl,
                        placeholder = binding.conceptImage.context.getDrawableCompat(R.drawable.ic_placeholder_person),
                        roundedCorners = 16.dp
                    )
                    binding.conceptChannelName.text = item.channelName
                    binding.conceptUploadTime.text = DateFormatUtils.format(binding.root.context, item.uploadedAt, item.timeFormat)

                    // Clicks within 2 seconds of the last handled one are ignored
                    var lastClickTime = 0L
                    binding.container.setOnClickListener { view ->
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 2000L) {
                            modelListener?.logVideoClick(item.videoId, sourceName, sourceId)
                            view.context.deepLinkOpen("qandadir://contents/player/${item.videoId}")
                            lastClickTime = currentTimeMillis
                        }
                    }
                }
            }

            binding = ConceptWidgetBinding.bind(itemView).apply {
                recyclerView.adapter = adapter
                // Logs the first horizontal scroll only once
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Only horizontal movement counts; a purely vertical onScrolled call (dx
                        // == 0) does not set tracked.
                        if (tracked.not() && dx != 0) {
                            modelListener?.logScroll(sourceName, sourceId)
                            tracked = true
                        }
                    }
                })

                // Keeps horizontal drags in this list and hands clear vertical drags back to the parent
                recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    private var lastX: Float = 0f
                    private var lastY: Float = 0f
                    // The division is integer and happens before the multiply. Example: a
                    // scaledTouchSlop of 8 gives 8/5 = 1, times 3 = 3; a slop of 24 gives 4 × 3 =
                    // 12.
                    private val touchSlop = ViewConfiguration.get(itemView.context).scaledTouchSlop.toLong() / 5 * 3

                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_MOVE -> {
                                // Deltas are measured from the previous event, not from
                                // ACTION_DOWN. Example with touchSlop 3: dx 5 and dy 2 keep the
                                // parent blocked; dx 1 and dy 4 release it; dx 1 and dy 2 change
                                // nothing.
                                if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - lastY) > touchSlop) {
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                            MotionEvent.ACTION_DOWN -> {
                                // Blocks the parent at once so the first moves of a gesture reach
                                // this list before the parent can claim them.
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }
                        // Updated on every event, including ACTION_DOWN, so the next move measures
                        // from the latest point.
                        lastX = e.x
                        lastY = e.y
                        // Returning false means this listener never takes over the stream; the
                        // list keeps handling its own scrolling.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, 12.dp, 0))
            }
        }
    }
}
