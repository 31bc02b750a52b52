/*
 * Epoxy model for the home study-group widget: bind renders a Compose screen into the holder's
 * ComposeView. It feeds that screen the timer state and study time from the activity view model's
 * timer delegate, plus the category and active journeys from homeStudyGroup. Both click callbacks
 * route to the item view's own click. Each attach to the window logs an impression built from
 * eventName and widgetLogData.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.studygroup

import androidx.compose.runtime.remember
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.HomeErrorListener
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel
import com.tortario.qanda.mainV2.ui.MainActivityViewModel

@EpoxyModelClass
abstract class HomeStudyGroupModel : EpoxyModelWithHolder<HomeStudyGroupHolder>() {

    @JvmField
    @EpoxyAttribute
    var logger: HomeLogger? = null

    /**
     * Required, because bind reads it, and reading it before Epoxy sets it throws.
     */
    @EpoxyAttribute
    lateinit var homeStudyGroup: HomeWidgetContents.HomeStudyGroup

    @JvmField
    @EpoxyAttribute
    var mainActivityViewModel: MainActivityViewModel? = null

    @JvmField
    @EpoxyAttribute
    var homeViewModel: MainHomeFragmentViewModel? = null

    @JvmField
    @EpoxyAttribute
    var navigator: HomeErrorListener? = null

    @JvmField
    @EpoxyAttribute
    var title: String? = null

    @JvmField
    @EpoxyAttribute
    var eventName: String? = null

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    /**
     * Sends eventName (empty when null) with the widget id, type and index as string pairs, and
     * logs nothing when logger is null; widgetLogData must already be set.
     */
    private fun logWidgetImpression(holder: HomeStudyGroupHolder) {
        logger?.log(
            eventName.orEmpty(),
            "widget_id" to widgetLogData.widgetId,
            "widget_type" to widgetLogData.widgetType,
            "widget_index" to widgetLogData.widgetIndex.toString(),
        )
    }

    override fun bind(holder: HomeStudyGroupHolder) {
        holder.binding.composeView.setContent {
            QandaTheme {
                // Without an activity view model the theme body exits early, so the ComposeView
                // shows nothing.
                val activityViewModel = mainActivityViewModel ?: return@QandaTheme

                val timerViewModelDelegate = activityViewModel.timerViewModelDelegate
                val timerState = timerViewModelDelegate.timerState
                val studyTime = timerViewModelDelegate.studyTime
                // Click handlers are recreated only when the model or the holder changes
                val onStudyGroupClick = remember<() -> Unit>(this@HomeStudyGroupModel, holder) {
                    { holder.itemView.performClick() }
                }
                // Journey clicks also click the whole item view, so they reach the same listener
                // as the study-group click.
                val onJourneyClick = remember<() -> Unit>(this@HomeStudyGroupModel, holder) {
                    { holder.itemView.performClick() }
                }

                HomeStudyGroupScreen(
                    timerState,
                    studyTime,
                    homeStudyGroup.category,
                    homeStudyGroup.activeJourneys,
                    onStudyGroupClick,
                    onJourneyClick,
                )
            }
        }
    }


    /**
     * Don't forget call super.onViewAttachedToWindow for logging
     */
    override fun onViewAttachedToWindow(holder: HomeStudyGroupHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, so an item scrolled back on screen is logged again.
        logWidgetImpression(holder)
    }
}
