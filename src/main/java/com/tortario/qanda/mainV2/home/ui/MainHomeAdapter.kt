/*
 * Turns the home screen's list of HomeWidget entries into Epoxy models in list order, choosing
 * each model class from the runtime subtype of the widget's contents. Most models are given the
 * shared logger, the widget's id and name, and often a HomeWidgetLog whose index is the widget's
 * 1-based list position. An "error" widget becomes only a retry model, and a "footer" widget gets
 * a footer model under the Korean locale in addition to its contents model. Taps on the poke and
 * study-group widgets go through the activity view model's timer state, and onTimerClick chooses
 * between a date-settings dialog, a reset and a start.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings.ACTION_DATE_SETTINGS
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.airbnb.epoxy.Typed2EpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.design.databinding.AlertDialogTopImageContainerBinding
import com.tortario.qanda.domain.home.model.HomeWidget
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeAiTutorBotsModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeBorderModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeCardModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeCarouselModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeCommunityWidgetModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeConceptSearchModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeContentCardsModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeContentsModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeContentsStaticModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeErrorModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeFooterModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeHeroBannerModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeNoticeModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomePokeModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomePremiumModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeProfileModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeSchoolExamModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeSchoolUserPaper_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeStudyGroupModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeTopQuickModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomeTutorModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife.HomeSchoolLifeModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote.HomeQuizModel_
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote.HomeSurveyModel_
import com.tortario.qanda.mainV2.ui.MainActivityViewModel
import logging.Logger

/**
 * The second type parameter carries nothing, so data arrives as the widget list plus Unit. context
 * and activityViewModel are public properties; onTimerClick reads them through the adapter it is
 * handed.
 */
class MainHomeAdapter(
    val context: Context,
    val activityViewModel: MainActivityViewModel,
    private val viewModel: MainHomeFragmentViewModel,
    private val lifeCycleOwner: LifecycleOwner,
    private val homeLogger: HomeLogger,
    private val fragmentManager: FragmentManager,
    private val localStore: LocalStore,
    private val premiumWidgetClick: () -> Unit,
    private val footerClick: () -> Unit,
    private val homeWidgetClickListener: HomeWidgetClickListener
) : Typed2EpoxyController<List<HomeWidget>, Unit>() {

    /**
     * Models are added by id, and Epoxy matches them across builds by that id, so each widget's id
     * is what ties its model to the previous build.
     */
    override fun buildModels(data: List<HomeWidget>?, extraData: Unit?) {
        // A null list builds no models.
        if (data == null) return

        for (widget in data) {
            Logger.d("Home Widgets: ${widget.type}")
            // An error widget becomes a retry card only; its contents are never examined. Retry
            // asks the view model for home data again with false.
            if (widget.type == "error") {
                HomeErrorModel_()
                    .id(widget.id)
                    .retryClick { _ -> viewModel.requestHomeData(false) }
                    .addTo(this)
                continue
            }

            // The footer is added in addition to any model built from the widget's contents
            if (widget.type == "footer" && localStore.isKoreanLocale) {
                // When the locale is not Korean, a footer widget still falls through to the
                // contents dispatch below.
                HomeFooterModel_()
                    .id(widget.id)
                    .onClick(footerClick)
                    .addTo(this)
            }

            // Each branch adds at most one model, so a widget yields at most two models in total
            // (footer plus contents). Where an index is logged it is data.indexOf(widget) + 1, the
            // 1-based position of the first element equal to this widget: the third widget logs 3,
            // and two equal widgets both log the first one's position.
            when (val content = widget.contents) {
                is HomeWidgetContents.HomeContentCards -> HomeContentCardsModel_()
                    .id(widget.id)
                    .homeContentCards(content)
                    .homeLogger(homeLogger)
                    .widgetName(widget.name)
                    .widgetId(widget.id)
                    .addTo(this)
                is HomeWidgetContents.HomeTopQuickButton -> HomeTopQuickModel_()
                    .id(widget.id)
                    .homeLogger(homeLogger)
                    .items(content.items)
                    .widgetName(widget.name)
                    .addTo(this)
                is HomeWidgetContents.HomeConceptSearch -> HomeConceptSearchModel_()
                    .id(widget.id)
                    .homeLogger(homeLogger)
                    .backgroundColor(content.backgroundColor)
                    .placeholder(content.placeholder)
                    .widgetId(widget.id)
                    .widgetName(widget.name)
                    .addTo(this)
                is HomeWidgetContents.HomeCarousel -> HomeCarouselModel_()
                    .id(widget.id)
                    .homeLogger(homeLogger)
                    .homeCarousel(content)
                    .widgetId(widget.id)
                    .widgetName(widget.name)
                    .addTo(this)
                is HomeWidgetContents.HomePoke -> HomePokeModel_()
                    .id(widget.id)
                    .homeLogger(homeLogger)
                    .title(content.title)
                    .items(content.items)
                    .button(content.button)
                    .widgetId(widget.id)
                    .widgetName(widget.name)
                    .onButtonClick { requested, actionUri ->
                        if (activityViewModel.isRunning()) {
                            // Inside onButtonClick while isRunning() is true, connectivity is read
                            // at tap time; a missing ConnectivityManager or no active network
                            // counts as offline.
                            val conManager = ContextCompat.getSystemService(
                                context,
                                ConnectivityManager::class.java
                            )
                            val network = conManager?.activeNetworkInfo
                            // isConnectedOrConnecting also accepts a network that is still
                            // connecting, so a tap during connection setup goes through.
                            if (network != null && network.isConnectedOrConnecting) {
                                // The tapped duration is stored on the activity view model before
                                // the widget's action callback runs.
                                activityViewModel.selectDuration(requested)
                                actionUri()
                            } else {
                                // Offline, neither the duration nor the action is applied.
                                context.showToast(R.string.need_internet)
                            }
                        } else {
                            // When the timer is not running, the user must confirm first. OK
                            // applies the same selection and action as the connected branch (offline,
                            // a toast and nothing applied), and dismissing the dialog applies nothing.
                            MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_DialogStyle).apply {
                                setTitle(R.string.timer_title_unable_to_apply)
                                setMessage(R.string.timer_description_unable_to_apply)
                                setPositiveButton(R.string.common_ok, NetworkGuardedClickListener(this@MainHomeAdapter, requested, actionUri))
                            }
                                .setView(
                                    AlertDialogTopImageContainerBinding.inflate(
                                        LayoutInflater.from(
                                            context
                                        )
                                    ).apply {
                                        // The inflated top-image layout becomes the dialog's
                                        // custom view, and its image height is capped at
                                        // dpToPx(82).
                                        image.maxHeight = dpToPx(82)
                                        image.setImageResource(R.drawable.error_image)
                                    }.root
                                )
                                .show()
                        }
                    }
                    .onItemClick {
                        // Item taps ignore which item was tapped and open one fixed timer deep
                        // link from the tapped view's context.
                        it.context.openDeepLink(
                            "qandadir://timer/invite_friend_tap"
                        )
                    }
                    .addTo(this)
                is HomeWidgetContents.HomeStudyGroup -> HomeStudyGroupModel_()
                    .id(widget.id)
                    .widgetId(widget.id)
                    .widgetName(widget.name)
                    .homeLogger(homeLogger)
                    .homeStudyGroup(content)
                    .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget) + 1))
                    .viewModel(viewModel)
                    .activityViewModel(activityViewModel)
                    .lifecycleOwner(lifeCycleOwner)
                    .startClick {
                        // The study-group start button goes through onTimerClick, which resets or
                        // starts the activity timer, or asks for date settings, and logs the tap.
                        onTimerClick(this@MainHomeAdapter, it)
                    }
                    .addTo(this)
                is HomeWidgetContents.HomeBorder -> HomeBorderModel_()
                    .id(widget.id)
                    .borderColor(content.backgroundColor)
                    .addTo(this)
                is HomeWidgetContents.HomeCard -> HomeCardModel_()
                    .id(widget.id)
                    .homeLogger(homeLogger)
                    .homeCard(content)
                    .widgetId(widget.id)
                    .widgetName(widget.name)
                    .addTo(this)
                is HomeWidgetContents.HomeContents -> {
                    // True only for exactly one item; a null list, an empty list or two or more
                    // items all go to HomeContentsModel_. Both models get the same inputs,
                    // including widget.type.
                    if (content.items?.size == 1) {
                        HomeContentsStaticModel_()
                            .id(widget.id)
                            .homeLogger(homeLogger)
                            .contents(content)
                            .widgetId(widget.id)
                            .widgetName(widget.name)
                            .type(widget.type)
                            .widgetLog(
                                widget.toHomeWidgetLog(
                                    index = data.indexOf(
                                        widget
                                    ).plus(1)
                                )
                            )
                            .addTo(this)
                    } else {
                        HomeContentsModel_()
                            .id(widget.id)
                            .homeLogger(homeLogger)
                            .contents(content)
                            .widgetId(widget.id)
                            .widgetName(widget.name)
                            .type(widget.type)
                            .widgetLog(
                                widget.toHomeWidgetLog(
                                    index = data.indexOf(
                                        widget
                                    ).plus(1)
                                )
                            )
                            .addTo(this)
                    }
                }
                is HomeWidgetContents.HomeCommunityWidget -> {
                    HomeCommunityWidgetModel_()
                        .id(widget.id)
                        .homeLogger(homeLogger)
                        .homeCommunityWidget(content)
                        .widgetLog(
                            widget.toHomeWidgetLog(
                                index = data.indexOf(
                                    widget
                                ).plus(1)
                            )
                        )
                        .addTo(this)
                }
                is HomeWidgetContents.HomeNoticeWidget -> {
                    HomeNoticeModel_()
                        .id(widget.id)
                        .homeLogger(homeLogger)
                        .item(content)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeHeroBanner -> {
                    HomeHeroBannerModel_()
                        .id(widget.id)
                        .item(content)
                        .homeLogger(homeLogger)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeProfile -> {
                    HomeProfileModel_()
                        .id(widget.id)
                        .item(content)
                        .homeLogger(homeLogger)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomePremium -> {
                    // Premium taps go to the premiumWidgetClick lambda given to the constructor.
                    HomePremiumModel_()
                        .id(widget.id)
                        .item(content)
                        .homeLogger(homeLogger)
                        .onClick(premiumWidgetClick)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeTutor -> {
                    // The tutor model is the only one given localStore. It and the school exam
                    // model are the only ones given fragmentManager and lifecycleOwner.lifecycle,
                    // while the study group gets the owner itself.
                    HomeTutorModel_()
                        .id(widget.id)
                        .item(content)
                        .localStore(localStore)
                        .homeLogger(homeLogger)
                        .fragmentManager(fragmentManager)
                        .lifecycle(lifeCycleOwner.lifecycle)
                        .viewModel(viewModel)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeAiTutorBots -> {
                    HomeAiTutorBotsModel_()
                        .id(widget.id)
                        .homeLogger(homeLogger)
                        .content(content)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeSchoolExam -> {
                    HomeSchoolExamModel_()
                        .homeLogger(homeLogger)
                        .id(widget.id)
                        .content(content)
                        .fragmentManager(fragmentManager)
                        .lifecycle(lifeCycleOwner.lifecycle)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                is HomeWidgetContents.HomeSchoolExamUserPaper -> {
                    HomeSchoolUserPaper_()
                        .id(widget.id)
                        .content(content)
                        .homeLogger(homeLogger)
                        .widgetLogData(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }

                is HomeWidgetContents.HomeQuiz -> {
                    // content.type picks the model: "quiz" and "survey" both forward answers to
                    // homeWidgetClickListener, and any other value is logged at info level and
                    // shows nothing.
                    when (content.type) {
                        "quiz" -> {
                            HomeQuizModel_()
                                .id(widget.id)
                                .contents(content)
                                .answerCallback {
                                    homeWidgetClickListener.onAnswerClick(it)
                                }
                                .homeLogger(homeLogger)
                                .widgetLog(
                                widget.toHomeWidgetLog(
                                    index = data.indexOf(
                                        widget
                                    ).plus(1)))
                                .addTo(this)
                        }
                        "survey" -> {
                            HomeSurveyModel_()
                                .id(widget.id)
                                .contents(content)
                                .answerCallback {
                                    homeWidgetClickListener.onAnswerClick(it)
                                }
                                .homeLogger(homeLogger)
                                .widgetLog(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                                .addTo(this)
                        }
                        else -> {
                            Logger.i("Unknown type: ${content.type}")
                        }
                    }

                }
                is HomeWidgetContents.HomeSchoolLife -> {
                    // The color set is fetched on every build; if getColorSet fails, the error is
                    // logged and an empty list is passed. user is viewModel.me's value at build
                    // time, so a later change shows only after the next build.
                    HomeSchoolLifeModel_()
                        .id(widget.id)
                        .item(content)
                        .colorSet(viewModel.getSchoolLifeColorSet.getColorSet().getOrElse { Logger.e(it);emptyList() })
                        .user(viewModel.me.value)
                        .homeLogger(homeLogger)
                        .widgetLog(widget.toHomeWidgetLog(index = data.indexOf(widget).plus(1)))
                        .addTo(this)
                }
                // Item types and a missing contents add no model.
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Three exclusive cases, checked in order. A finished timer shows a dialog leading to the
         * system date settings. A runningState of true gets setPaused(false) and then reset().
         * Anything else, false or null, gets setPaused(true) and then start(). The logging below
         * runs in all three cases, including the dialog case before the user answers.
         */
        @JvmStatic
        fun onTimerClick(adapter: MainHomeAdapter, view: View) {
            if (adapter.activityViewModel.isFinished()) {
                // Theme resource 0 lets the builder take its theme from the context; Cancel has no
                // listener and only closes the dialog.
                MaterialAlertDialogBuilder(adapter.context, 0)
                    .setTitle(R.string.timer_set_date_time_title)
                    .setMessage(R.string.timer_set_date_time_description)
                    .setPositiveButton(R.string.common_confirm) { dialog, which ->
                        onDateSettingsClick(adapter, dialog, which)
                    }
                    .setNegativeButton(R.string.common_cancel, null).show()
            } else if (adapter.activityViewModel.runningState.value == true) {
                adapter.activityViewModel.setPaused(false)
                adapter.activityViewModel.reset()
            } else {
                adapter.activityViewModel.setPaused(true)
                adapter.activityViewModel.start()
            }

            // The same timer_start event and component view are logged whichever branch ran, with
            // the widget id fixed to "235" rather than taken from a widget.
            adapter.homeLogger.apply {
                appsFlyerTracker.logEvent("timer_start", emptyMap())
                logScreenComponentView(
                    "timer",
                    "widget_id" to "235",
                    "widget_type" to "timer"
                )
            }
        }

        @JvmStatic
        fun onDateSettingsClick(adapter: MainHomeAdapter, di: DialogInterface, i: Int) {
            // Opens the system date and time settings; the dialog and button index are not used,
            // and the dialog closes on its own after the button tap.
            adapter.context.startActivity(Intent(ACTION_DATE_SETTINGS))
        }
    }
}

/**
 * Builds a widget's log record from its name, id and type; index comes from the caller, which in
 * buildModels passes the 1-based list position.
 */
fun HomeWidget.toHomeWidgetLog(index: Int): HomeWidgetLog {
    return HomeWidgetLog(
        name = name,
        id = id,
        type = type,
        index = index
    )
}
