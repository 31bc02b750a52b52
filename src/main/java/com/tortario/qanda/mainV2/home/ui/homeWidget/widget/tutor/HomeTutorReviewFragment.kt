/*
 * Shows a home widget with a horizontally swiped pager of three tutor review cards and a button
 * that opens a deep link, both labelled from fragment arguments. The fragment builds the Page list
 * from string and drawable resources, hands it to the nested adapter that binds each card and logs
 * card taps, and links the pager to a tab indicator. A touch listener on the pager's inner
 * RecyclerView keeps horizontal swipes inside the pager and gives clearly vertical drags back to
 * the parent. Click logging needs the "log_widget" argument and is skipped when it is absent.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.HomeTutorReviewBinding
import com.tortario.qanda.databinding.ItemHomeTutorReviewBinding
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.LogWidget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs

@AndroidEntryPoint(BaseFragment::class)
class HomeTutorReviewFragment : Hilt_HomeTutorReviewFragment<HomeTutorReviewBinding>(HomeTutorReviewBinding::inflate) {

    @Inject
    lateinit var homeLogger: HomeLogger

    /**
     * Scoped to the parent fragment so it is shared with it; requireParentFragment throws if this
     * fragment is not hosted inside another fragment.
     */
    private val viewModel by viewModels<MainHomeFragmentViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * A new adapter is built in each onViewCreated and dropped in onDestroyView, so the fragment
     * does not keep one across view lifecycles.
     */
    private var pagerAdapter: HomeTutorReviewPagerAdapter? = null

    override fun onDestroyView() {
        pagerAdapter = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the argument is missing, and every log call below is then skipped.
        val log = arguments?.getParcelable<LogWidget>("log_widget")?.let {
            HomeWidgetLog(
                id = it.widgetId,
                name = it.widgetName,
                type = it.widgetType,
                index = it.widgetIndex,
            )
        }

        binding.title.text = arguments?.getString("link_title")

        // Each page must carry exactly three hashtags at least, because onBindViewHolder reads
        // indexes 0, 1 and 2. A Korean locale picks the base drawable; any other locale picks the
        // _vn one.
        val pages = listOf(
            Page(
                title = R.string.home_floating_tutor_0_title,
                contents = R.string.home_floating_tutor_0_contents,
                name = R.string.home_floating_tutor_0_name,
                grade = R.string.home_floating_tutor_0_grade,
                period = R.string.home_floating_tutor_0_period,
                hashTag = listOf(
                    R.string.home_floating_tutor_0_hashtag_0,
                    R.string.home_floating_tutor_0_hashtag_1,
                    R.string.home_floating_tutor_0_hashtag_2,
                ),
                image = if (localStore.isKoreanLocale) {
                    R.drawable.img_home_tutor_review_0
                } else {
                    R.drawable.img_home_tutor_review_0_vn
                },
            ),
            Page(
                title = R.string.home_floating_tutor_1_title,
                contents = R.string.home_floating_tutor_1_contents,
                name = R.string.home_floating_tutor_1_name,
                grade = R.string.home_floating_tutor_1_grade,
                period = R.string.home_floating_tutor_1_period,
                hashTag = listOf(
                    R.string.home_floating_tutor_1_hashtag_0,
                    R.string.home_floating_tutor_1_hashtag_1,
                    R.string.home_floating_tutor_1_hashtag_2,
                ),
                image = if (localStore.isKoreanLocale) {
                    R.drawable.img_home_tutor_review_1
                } else {
                    R.drawable.img_home_tutor_review_1_vn
                },
            ),
            Page(
                title = R.string.home_floating_tutor_2_title,
                contents = R.string.home_floating_tutor_2_contents,
                name = R.string.home_floating_tutor_2_name,
                grade = R.string.home_floating_tutor_2_grade,
                period = R.string.home_floating_tutor_2_period,
                hashTag = listOf(
                    R.string.home_floating_tutor_2_hashtag_0,
                    R.string.home_floating_tutor_2_hashtag_1,
                    R.string.home_floating_tutor_2_hashtag_2,
                ),
                image = if (localStore.isKoreanLocale) {
                    R.drawable.img_home_tutor_review_2
                } else {
                    R.drawable.img_home_tutor_review_2_vn
                },
            ),
        )

        pagerAdapter = HomeTutorReviewPagerAdapter(
            pages = pages,
            firebaseLogger = homeLogger,
            log = log,
            localStore = localStore,
        )

        binding.pager.adapter = pagerAdapter

        // disallowInterceptTouch
        val recyclerView = binding.pager.children.firstOrNull { it is RecyclerView }

        (recyclerView as RecyclerView).addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                private var lastX = 0f
                private var lastY = 0f
                // Integer division runs before the multiply, so a touch slop of 24 gives 24 / 5 =
                // 4, then 4 * 3 = 12 rather than 14.4.
                private val slop = ViewConfiguration.get(requireContext())
                    .scaledTouchSlop
                    .let { (it.toLong() / 5) * 3 } // 60%

                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent,
                ): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // At the start of a gesture the parent is told not to intercept, so
                            // the pager sees the whole touch from the first event.
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Deltas are measured from the previous event, not from the down
                            // point. A horizontally dominant step keeps the parent blocked; only a
                            // vertical step above slop releases it. With slop 12, a step of dx 3
                            // and dy 15 releases the parent, while dx 3 and dy 5 leaves the
                            // current state unchanged.
                            if (abs(e.x - lastX) > abs(e.y - lastY)) {
                                rv.parent.requestDisallowInterceptTouchEvent(true)
                            } else if (abs(e.y - lastY) > slop) {
                                rv.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                    // Updated for every event, including the down, so the first move is measured
                    // from where the finger landed.
                    lastX = e.x
                    lastY = e.y
                    // Never claims the gesture, so the pager keeps doing its own scrolling.
                    return false
                }

                // Nothing to do here, since onInterceptTouchEvent never returns true.
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
            }
        )

        // The empty callback leaves tabs without text, so the tab layout only acts as a page
        // indicator.
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.attach()

        // Makes sure the shared view model of the parent fragment is created.
        viewModel
        // Opens on the first review without a scroll animation.
        binding.pager.setCurrentItem(0, false)

        // click
        var lastClickTime = 0L
        binding.moreButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 2000 ms of the last accepted tap are ignored; the first tap always
            // passes because the start value is 0. With an accepted tap at time t, a tap at t +
            // 1500 does nothing and one at t + 2100 opens the link.
            if (currentTimeMillis - lastClickTime >= 2000L) {
                val linkUrl = arguments?.getString("link_url") ?: ""
                requireActivity().openDeepLink(linkUrl)
                log?.let {
                    homeLogger.logServiceIntroClick(
                        log = it,
                        tabName = "review",
                        targetName = "cta",
                        serviceName = if (localStore.isVietnamLocale) {
                            "vn_class"
                        } else {
                            "tutor"
                        },
                    )
                }
                // Updated only for accepted taps, so the window counts from the last tap that
                // actually opened the link.
                lastClickTime = currentTimeMillis
            }
        }
    }

    /**
     * Holds resource ids only; the fragment resolves no text or images itself, and the adapter
     * applies them at bind time.
     */
    data class Page(
        @StringRes
        val title: Int,
        @StringRes
        val contents: Int,
        @StringRes
        val name: Int,
        @StringRes
        val grade: Int,
        @StringRes
        val period: Int,
        @StringRes
        val hashTag: List<Int>,
        @DrawableRes
        val image: Int,
    )

    /**
     * Shows one card per page; the logger, log data and locale store are handed to every holder so
     * its tap listener can log without reaching back to the fragment.
     */
    class HomeTutorReviewPagerAdapter(
        private val pages: List<Page>,
        private val firebaseLogger: HomeLogger,
        private val log: HomeWidgetLog?,
        private val localStore: LocalStore,
    ) : RecyclerView.Adapter<HomeTutorReviewPagerAdapter.ViewHolder>() {
        override fun getItemCount() = pages.size

        class ViewHolder(
            val binding: ItemHomeTutorReviewBinding,
            val firebaseLogger: HomeLogger,
            val log: HomeWidgetLog?,
            val localStore: LocalStore,
        ) : RecyclerView.ViewHolder(binding.root)

        /**
         * Inflated with attachToRoot false because the RecyclerView adds the item view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            ItemHomeTutorReviewBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_home_tutor_review,
                    parent,
                    false,
                )
            ),
            firebaseLogger = firebaseLogger,
            log = log,
            localStore = localStore,
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val page = pages[position]
            holder.binding.title.setText(page.title)
            holder.binding.contents.setText(page.contents)
            holder.binding.grade.setText(page.grade)
            holder.binding.name.setText(page.name)
            holder.binding.period.setText(page.period)
            /**
             * Indexes the first three entries directly, so a page with fewer hashtags throws here.
             */
            holder.binding.hashTagView0.setText(page.hashTag[0])
            holder.binding.hashTagView1.setText(page.hashTag[1])
            holder.binding.hashTagView2.setText(page.hashTag[2])
            holder.binding.profileImage.loadImage(page.image)

            /**
             * Set again on every bind; the logged values do not depend on the position, so a
             * recycled holder logs the same event. Taps log nothing when the widget log data is
             * null.
             */
            holder.binding.layout.setOnClickListener {
                holder.log?.let {
                    holder.firebaseLogger.logServiceIntroClick(
                        log = it,
                        tabName = "review",
                        targetName = "tutor_review",
                        serviceName = if (holder.localStore.isVietnamLocale) {
                            "vn_class"
                        } else {
                            "tutor"
                        },
                    )
                }
            }
        }
    }
}
