/*
 * Renders a school exam widget in one of two forms, picked by widgetSubType. In the "main" form, a
 * row of chips sits above a ViewPager2 of tab fragments. A chip tap moves the pager, and a
 * page-change callback checks the matching chip and animates the chip row so that chip is
 * centered. For this to work, each chip id and each pager position must equal the tab index. In
 * the "fallback" form, the widget shows a title, a highlighted description, an optional Lottie
 * animation and a button. The callback and the scroll animator are kept on the model from bind to
 * unbind, where they are released.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.chip.Chip
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Epoxy model bound to HomeSchoolExamHolder; the fragment manager and lifecycle must be set before
 * bind, because the pager adapter is built from them.
 */
@EpoxyModelClass(layout = R.layout.item_main_home_widget_school_exam)
abstract class HomeSchoolExamModel : EpoxyModelWithHolder<HomeSchoolExamHolder>() {

    @EpoxyAttribute lateinit var fragmentManager: FragmentManager
    @EpoxyAttribute lateinit var lifecycle: Lifecycle
    @EpoxyAttribute lateinit var widgetLog: HomeWidgetLog
    @EpoxyAttribute lateinit var homeLogger: HomeLogger
    /**
     * When null, bind returns at once and leaves the views as they were.
     */
    @EpoxyAttribute var homeSchoolExam: HomeWidgetContents.HomeSchoolExam? = null

    /**
     * Kept so that unbind can unregister exactly the instance that bind registered.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * The running chip-row scroll; it is cancelled before a new one starts and again in unbind.
     */
    private var scrollAnimator: ObjectAnimator? = null

    override fun bind(holder: HomeSchoolExamHolder) {
        val homeSchoolExam = homeSchoolExam ?: return
        // A subtype other than "main" or "fallback" matches no branch, so nothing is bound.
        when (homeSchoolExam.widgetSubType) {
            "main" -> {
                holder.binding.fallback.root.visibility = View.GONE
                holder.binding.main.root.visibility = View.VISIBLE

                val main = homeSchoolExam.main ?: return
                holder.binding.main.run {
                    title.text = main.title

                    chipGroup.run {
                        // Old chips are removed before rebuilding, so a rebind does not append a
                        // second set.
                        removeAllViewsInLayout()
                        val inflater = LayoutInflater.from(root.context)
                        main.tabs.forEachIndexed { index, tab ->
                            val chip = inflater.inflate(
                                R.layout.item_school_exam_chip,
                                this,
                                false
                            ) as Chip

                            // The chip id is the tab index, which the checked-state listener
                            // passes straight to the pager as a position.
                            chip.id = index
                            chip.text = tab.title

                            (chip.layoutParams as ViewGroup.MarginLayoutParams).let {
                                // Only the outer chips get spacing. With three tabs, chip 0 gets a
                                // start margin and chip 2 gets an end margin; a single tab gets
                                // both.
                                it.marginStart = if (index == 0) chipSpacing else 0
                                it.marginEnd = if (index == main.tabs.size - 1) chipSpacing else 0
                                chip.layoutParams = it
                            }

                            addView(chip)
                        }

                        // Only the first checked id is used, and an empty selection leaves the
                        // pager where it is.
                        setOnCheckedStateChangeListener { group, checkedIds ->
                            if (checkedIds.isNotEmpty()) {
                                group.findViewById<Chip>(checkedIds[0])?.run {
                                    pager.setCurrentItem(
                                        this.id,
                                        true
                                    )
                                }
                            }
                        }
                    }
                    pager.run {
                        // Pages are separated by the same spacing as the chip row.
                        setPageTransformer(MarginPageTransformer(chipSpacing))
                        adapter = HomeSchoolExamViewPagerAdapter(
                            main.tabs,
                            fragmentManager,
                            lifecycle
                        )
                        // Created when none is kept and reused until unbind clears it, so one
                        // instance is registered per bind.
                        val callback = pageChangeCallback ?: object : ViewPager2.OnPageChangeCallback() {
                            // Keeps the chip row in step when the user swipes the pager.
                            override fun onPageSelected(position: Int) {
                                chipGroup.check(position)
                                // Scroll the chip row so the selected chip is centered
                                if (scrollView.width > 0 && chipGroup.width > scrollView.width) {
                                    val chip = chipGroup[position]
                                    // The target is the chip's center minus half the viewport.
                                    // Example: scroll width 360, chip x 500 and width 100 give 500
                                    // + 50 - 180 = 370.
                                    val centerX = chip.x + chip.width / 2f - scrollView.width / 2f
                                    // Clamped at zero for chips near the start. Example: x 40 and
                                    // width 80 give 80 - 180 = -100, which becomes 0.
                                    val distanceDp = centerX.roundToInt().coerceAtLeast(0)
                                    // Cancelling first stops two animations from fighting over
                                    // scrollX during quick page changes.
                                    scrollAnimator?.cancel()
                                    scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollX", distanceDp).setDuration(300).also {
                                        it.start()
                                    }
                                }
                            }
                        }.also {
                            pageChangeCallback = it
                        }
                        registerOnPageChangeCallback(callback)
                        // The default tab is set without animation, after the callback is
                        // registered.
                        setCurrentItem(main.defaultActiveTab, false)
                    }
                    // A missing button hides the icon and disables the whole touch area.
                    buttonIcon.visibility = if (main.button != null) View.VISIBLE else View.GONE
                    touchArea.run {
                        isEnabled = main.button != null
                        // Ignore repeated clicks within two seconds
                        var lastClickTime = 0L
                        setOnClickListener {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - lastClickTime >= 2000L) {
                                // Passes an empty string when there is no link.
                                root.context.openDeepLink(main.button?.linkUri ?: "")
                                lastClickTime = currentTimeMillis
                            }
                        }
                    }
                }
            }
            "fallback" -> {
                holder.binding.main.root.visibility = View.GONE
                holder.binding.fallback.root.visibility = View.VISIBLE

                homeSchoolExam.fallback?.let { fallback ->
                    holder.binding.fallback.run {
                        title.text = fallback.title
                        // With a highlight, newlines become <br/> and every occurrence of the
                        // highlight text is wrapped in a font tag, then parsed as HTML. The color
                        // is written as the integer ContextCompat.getColor returns. Example:
                        // "Exams in 3 days" with highlight "3 days" colors only "3 days".
                        description.text = fallback.highlightText?.let {
                            fallback.description.replace("\n", "<br/>")
                                .replace(it, "<font color='${ContextCompat.getColor(title.context, R.color.qremind_yellow)}'>${fallback.highlightText}</font>")
                                .toSpanned()
                        } ?: run {
                            // Without a highlight, the plain description is used and its newlines
                            // are kept.
                            fallback.description
                        }

                        lottie.apply {
                            // The animation view is shown and loaded only for a non-blank URL.
                            visibility = if (fallback.imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
                            if (fallback.imageUrl.isNullOrBlank().not()) {
                                setAnimationFromUrl(fallback.imageUrl!!)
                                // Load failures are only logged at debug level.
                                setFailureListener { error -> Timber.d(error) }
                                // A repeat count of 10 plays the animation eleven times in all.
                                repeatCount = 10
                                playAnimation()
                            }
                        }

                        button.apply {
                            // A missing button hides it, and its text becomes null.
                            visibility = if (fallback.button == null) View.GONE else View.VISIBLE
                            text = fallback.button?.text
                            // Ignore repeated clicks within two seconds
                            var lastClickTime = 0L
                            setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - lastClickTime >= 2000L) {
                                    context.openDeepLink(fallback.button?.linkUri ?: "")
                                    lastClickTime = currentTimeMillis
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregistering stops the released holder's pager from checking chips through a stale
     * callback. Clearing the field makes the next bind create a new callback.
     */
    override fun unbind(holder: HomeSchoolExamHolder) {
        pageChangeCallback?.run {
            holder.binding.main.pager.unregisterOnPageChangeCallback(this)
        }
        pageChangeCallback = null
        scrollAnimator?.cancel()
    }

    companion object {
        /**
         * Computed once from 20 dp and shared by the chip margins and the page margin.
         */
        private val chipSpacing = dipIntToPx(20).roundToInt()
    }
}
