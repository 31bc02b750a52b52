/*
 * Renders the school-exam home widget as an Epoxy model, choosing between a fallback card and a
 * tabbed pager based on the content's type string. The fallback card shows a highlighted
 * description, an optional Lottie animation and a deep-link button. The main layout connects a
 * pager to a tab strip and, once the view is attached, runs a coroutine that moves from the first
 * tab to the second and back. The bind path, tab selections and the auto-switch coroutine share
 * the job and autoSelecting fields. Each exposure is reported to both Firebase and Mixpanel with
 * the same fields.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.toHtml
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeFirebaseLogger
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetsLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@EpoxyModelClass
abstract class HomeSchoolExamV2 : EpoxyModelWithHolder<HomeSchoolExamV2Holder>() {

    @EpoxyAttribute
    lateinit var homeFirebaseLogger: HomeFirebaseLogger

    @EpoxyAttribute
    var schoolExam: HomeWidgetContents.HomeSchoolExamV2? = null

    @EpoxyAttribute
    lateinit var fragmentManager: FragmentManager

    @EpoxyAttribute
    lateinit var widgetLogData: NewHomeWidgetsLog

    @EpoxyAttribute
    lateinit var lifecycle: Lifecycle

    /**
     * Auto-switch coroutine from the latest attach; it is cancelled when the user picks a tab or
     * the view detaches.
     */
    private var job: Job? = null

    // Set before a tab is selected programmatically so the selection does not cancel the auto-switch job.
    private var autoSelecting = false

    /**
     * Does nothing when schoolExam is null or its type is neither "fallback" nor "main", so the
     * views keep whatever visibility they had before.
     */
    override fun bind(holder: HomeSchoolExamV2Holder) {
        schoolExam?.run {
            val model = this
            when (type) {
                "fallback" -> {
                    // Fallback exposure has no tab index, so the logged tab_index is null.
                    logExposure(null, targetName)
                    holder.binding.main.root.visibility = View.GONE
                    holder.binding.fallback.root.visibility = View.VISIBLE
                    holder.binding.fallback.run {
                        val fallback = model.fallback
                        fallback?.run {
                            title.text = titleText
                            val highLight = highlightText
                            // When highlightText is non-null, newlines become <br/> and every
                            // occurrence of the highlight is wrapped in a font tag coloured with
                            // the resolved blue_100 value before HTML parsing; otherwise the raw
                            // description is shown.
                            description.text =
                                highlightText?.let {
                                    highLight?.let {
                                        descriptionText
                                            .replace("\n", "<br/>")
                                            .replace(
                                                highLight,
                                                "<font color='${
                                                    ContextCompat.getColor(
                                                        title.context,
                                                        R.color.blue_100
                                                    )
                                                }'>${highlightText}</font>"
                                            ).toHtml()
                                    }
                                } ?: run { descriptionText }

                            // A null or blank URL hides the animation; a non-blank URL is loaded
                            // and played with repeatCount 10.
                            lottie.run {
                                lottieUrl?.run {
                                    visibility = if (this.isNotBlank()) View.VISIBLE else View.GONE
                                    if (this.isNotBlank()) {
                                        setAnimationFromUrl(this)
                                        repeatCount = 10
                                        playAnimation()
                                    }
                                } ?: kotlin.run {
                                    visibility = View.GONE
                                }
                            }

                            button.run {
                                visibility = if (homeButton != null) View.VISIBLE else View.GONE
                                text = homeButton?.text
                                // Ignore repeated taps within two seconds.
                                var lastClickTime = 0L
                                setOnClickListener {
                                    val now = System.currentTimeMillis()
                                    // lastClickTime starts at 0, so the first tap always opens the
                                    // link; a second tap 1500 ms later is ignored and one 2000 ms
                                    // later goes through.
                                    if (now - lastClickTime >= 2000L) {
                                        context.openDeepLink(homeButton?.deepLink ?: "")
                                        lastClickTime = now
                                    }
                                }
                            }
                        }
                    }
                }
                "main" -> {
                    // Main exposure is logged as tab "0" on bind, before any tab selection.
                    logExposure("0", targetName)
                    holder.binding.fallback.root.visibility = View.GONE
                    holder.binding.main.root.visibility = View.VISIBLE
                    holder.binding.main.run {
                        val home = model.main
                        home?.run {
                            val tabList = tabs
                            val tabLayout = tabLayout
                            val adapter =
                                HomeSchoolExamViewPagerAdapter(tabList, fragmentManager, lifecycle)
                            // The adapter is rebuilt on every bind from the current tab list,
                            // using the fragmentManager and lifecycle attributes.
                            pager.adapter = adapter

                            (pager.tag as? TabLayoutMediator)?.detach()
                            // The previous mediator kept in pager.tag is detached first, so a
                            // recycled view does not keep a mediator tied to the old adapter.
                            val tabLayoutMediator = TabLayoutMediator(
                                tabLayout, pager
                            ) { tab, position ->
                                tab.text = tabs[position].title
                            }
                            tabLayoutMediator.attach()
                            pager.tag = tabLayoutMediator
                            // A selection logs exposure for that position; only a user-driven
                            // selection cancels the auto-switch job, because the coroutine raises
                            // autoSelecting just before selecting a tab itself.
                            val listener = object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    logExposure(tab?.position?.toString(), schoolExam?.targetName)
                                    if (!autoSelecting) {
                                        job?.cancel()
                                    }
                                    autoSelecting = false
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {
                                }

                                override fun onTabReselected(tab: TabLayout.Tab?) {
                                }
                            }
                            // Listener stays registered until the root view detaches.
                            tabLayout.addOnTabSelectedListener(listener)
                            button.run {
                                visibility = if (homeButton != null) View.VISIBLE else View.GONE
                                text = homeButton?.text
                                setOnClickListener {
                                    context.openDeepLink(home.homeButton?.deepLink ?: "")
                                }
                            }
                            // The block runs immediately if the root is already attached,
                            // otherwise once on the next attach; any job kept in tabLayout.tag
                            // from an earlier attach is cancelled first.
                            holder.binding.root.doOnAttach {
                                (tabLayout.tag as? Job)?.cancel()
                                // Show the second tab after three seconds, then return to the first.
                                job =
                                    holder.binding.root.findViewTreeLifecycleOwner()
                                        ?.lifecycleScope?.launch {
                                            // Timeline: at 3 s tab 1 is selected when there are at
                                            // least two tabs, and at 6 s tab 0 is selected in
                                            // every case.
                                            delay(3000L)
                                            if (tabs.size > 1) {
                                                autoSelecting = true
                                                tabLayout.selectTab(
                                                    tabLayout.getTabAt(1),
                                                    true
                                                )
                                            }
                                            delay(3000L)
                                            autoSelecting = true
                                            tabLayout.selectTab(tabLayout.getTabAt(0), true)
                                        }
                                // If the view has no lifecycle owner, job is null and nothing is
                                // scheduled or stored.
                                tabLayout.tag = job
                                // Detaching undoes this attach by removing the tab listener and
                                // stopping the coroutine.
                                holder.binding.root.doOnDetach {
                                    tabLayout.removeOnTabSelectedListener(listener)
                                    job?.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the same property set to Firebase and Mixpanel; targetName falls back to "none" while
     * tabIndex may stay null.
     */
    private fun logExposure(tabIndex: String?, targetName: String?) {
        homeFirebaseLogger
            .logEvent(
                "expose",
                "screen_name" to "home_tab",
                "screen_component_name" to "school_exam",
                "tab_index" to tabIndex,
                "target_name" to (targetName ?: "none"),
                "widget_id" to widgetLogData.widgetId,
                "widget_type" to widgetLogData.widgetType,
                "widget_index" to widgetLogData.widgetIndex.toString()
            )
        homeFirebaseLogger.mixpanelTracker.trackEvent(
            "expose_home_tab_school_exam",
            mapOf(
                "screen_name" to "home_tab",
                "screen_component_name" to "school_exam",
                "tab_index" to tabIndex,
                "target_name" to (targetName ?: "none"),
                "widget_id" to widgetLogData.widgetId,
                "widget_type" to widgetLogData.widgetType,
                "widget_index" to widgetLogData.widgetIndex.toString()
            )
        )
    }
}
