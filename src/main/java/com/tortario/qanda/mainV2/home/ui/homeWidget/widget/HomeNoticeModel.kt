/*
 * Shows a home widget that cycles through text notices, one at a time, in a ViewFlipper, with a
 * "current / total" counter beside it. bind() builds one TextView per notice, sets the colours and
 * counter, and starts the fade-based auto-flip only when there are two or more notices. A
 * coroutine waits three seconds and then sets the flip interval. Both click listeners ignore taps
 * that come within two seconds of the last accepted one. Each accepted tap logs an event through
 * homeLogger and then opens a deep link.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.common.utils.dp
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ItemMainHomeWidgetNoticeBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetItemLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

@EpoxyModelClass
abstract class HomeNoticeModel : EpoxyModelWithHolder<HomeNoticeModel.HomeNoticeHolder>() {

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    @EpoxyAttribute
    lateinit var item: HomeWidgetContents.HomeNoticeWidget

    /**
     * Holds the counter text most recently built by updateCountText. It is replaced on every
     * counter update.
     */
    lateinit var spannable: Spannable

    /**
     * Asks Epoxy to save and restore this model's view state when the view is recycled and
     * rebound.
     */
    override fun shouldSaveViewState(): Boolean = true

    override fun bind(holder: HomeNoticeHolder) {
        holder.binding.apply {
            // Existing notice views are removed first, so binding the holder again rebuilds the
            // children from the current list without duplicates.
            viewFlipper.removeAllViews()
            if (viewFlipper.childCount == 0) {
                // Children are added in list order, so child index N is notice N. The click
                // handler depends on this when it reads item.items[displayedChild].
                item.items.forEach { notice ->
                    viewFlipper.addView(
                        TextView(root.context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            ).apply {
                                marginStart = 20.dp
                            }
                            gravity = Gravity.CENTER_VERTICAL
                            text = notice.text
                            // Color.parseColor needs a string such as "#RRGGBB" or "#AARRGGBB" and
                            // throws IllegalArgumentException on any other format, so textColor
                            // must be well formed.
                            setTextColor(Color.parseColor(notice.textColor))
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            TextViewCompat.setTextAppearance(
                                this,
                                root.context.getThemeResourceId(R.attr.textAppearanceBody1)
                            )
                        }
                    )
                }
            }

            // The widget background comes from the widget item, not from any single notice, so it
            // stays the same while notices flip.
            background.setBackgroundColor(Color.parseColor(item.backgroundColor))

            // Sets the counter before any flip happens, so it is correct at bind time. For
            // example, with three notices and the first shown, it reads "1 / 3".
            updateCountText(count, "${viewFlipper.displayedChild + 1} / ${viewFlipper.childCount}")

            // A single notice never flips and its counter stays at "1 / 1". No animations or
            // listener are attached in that case.
            if (item.items.size > 1) {
                viewFlipper.apply {
                    setAutoStart(true)
                    setInAnimation(
                        root.context,
                        R.anim.alpha_show
                    )
                    setOutAnimation(
                        root.context,
                        R.anim.alpha_hide
                    )

                    // The counter updates when the next notice starts fading in, not when it
                    // finishes. By then displayedChild already points at the incoming child.
                    inAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            updateCountText(
                                count,
                                "${viewFlipper.displayedChild + 1} / ${viewFlipper.childCount}"
                            )
                        }

                        override fun onAnimationEnd(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })

                    startFlipping()
                }
            }

            // Only after the three-second wait does the flip interval become 4000 ms. Flips before
            // that use whatever interval the flipper already had.
            launchCoroutine(
                MainScope()
            ) {
                // 시작 시에 3초 텀을 둔다.
                delay(3000L)
                viewFlipper.setFlipInterval(4000)
                cancel()
            }


            viewFlipper.setOnClickListener(object : View.OnClickListener {
                // This timestamp belongs to this listener instance and starts at 0. The first tap
                // therefore always passes the two-second check.
                var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val clickTime = System.currentTimeMillis()
                    // Debounce example: a tap at 10000 ms is accepted and a tap at 11500 ms is
                    // ignored. A tap at 12100 ms is accepted, because only accepted taps move
                    // lastClickTime.
                    if (clickTime - lastClickTime >= 2000) {
                        // A notice with a null deepLink logs nothing and opens nothing. The tap
                        // still resets the debounce window below.
                        item.items[viewFlipper.displayedChild].deepLink?.let { deeplink ->
                            val logger = homeLogger
                            // The index is 1-based to match the counter, so the second of three
                            // notices logs index 2 and maxIndex 3.
                            val log = NewHomeWidgetItemLog(
                                widgetLogData,
                                index = viewFlipper.displayedChild + 1,
                                maxIndex = viewFlipper.childCount,
                                itemId = item.items[viewFlipper.displayedChild].id,
                            )
                            // Several keys are built from widgetName. For example, the widget name
                            // "notice" yields "notice_item_id", "notice_index" and
                            // "total_notice_count".
                            logger.logEvent(
                                "click",
                                "object" to "home_tab_${log.homeWidgetLog.widgetName}",
                                "widget_id" to log.homeWidgetLog.widgetId,
                                "widget_type" to log.homeWidgetLog.widgetType,
                                "widget_index" to log.homeWidgetLog.widgetIndex.toString(),
                                "${log.homeWidgetLog.widgetName}_item_id" to log.itemId.toString(),
                                "${log.homeWidgetLog.widgetName}_index" to log.index.toString(),
                                "total_${log.homeWidgetLog.widgetName}_count" to log.maxIndex.toString()
                            )
                            root.context.openDeepLink(deeplink)
                        }
                        lastClickTime = clickTime
                    }
                }
            })

            // Tapping the counter opens the full notice list instead of the shown notice. The
            // "_all" suffix on the logged object marks this, and the tap is debounced like the
            // flipper.
            countView.setOnClickListener(object : View.OnClickListener {
                var lastClickTime = 0L
                override fun onClick(v: View?) {
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime >= 2000) {
                        homeLogger.logEvent(
                            "click",
                            "object" to "home_tab_${widgetLogData.widgetName}_all",
                            "widget_id" to widgetLogData.widgetId,
                            "widget_type" to widgetLogData.widgetType,
                            "widget_index" to widgetLogData.widgetIndex.toString()
                        )
                        root.context.openDeepLink("qanda://notice/?from=home_tab")
                        lastClickTime = clickTime
                    }
                }
            })
        }

    }

    /**
     * Bolds the first two characters of the text. "2 / 5" bolds "2 " and "12 / 15" bolds "12". The
     * text must be at least two characters long, or setSpan throws.
     */
    fun updateCountText(view: TextView, text: String) {
        spannable = SpannableStringBuilder(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spannable
    }

    class HomeNoticeHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetNoticeBinding
        /**
         * The generated view binding is created once per holder view, and bind() reaches every
         * child view through it.
         */
        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetNoticeBinding.bind(itemView)
        }
    }
}
