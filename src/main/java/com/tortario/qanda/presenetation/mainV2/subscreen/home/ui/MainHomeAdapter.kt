/*
 * Builds the home screen's Epoxy models from a list of server widgets, each with a type, name, id
 * and JSON content string. For each widget, buildModels parses the content into a ConceptModels
 * subtype chosen by type, and also by name for update cards. It then dispatches on the parsed
 * class to one model builder, which wires up analytics, view models and click handling. Clicks go
 * to the activity view model (timer, poke, badge detail), the home view model (retry) or the
 * constructor callbacks (spotlight, premium). Banner views and clicks go through BannerLogger,
 * which reads homeFirebaseLogger from this adapter. A loading model is added only when the widget
 * list is empty.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.LifecycleOwner

import app.core.client.data.home.entity.MainHomeWidget
import app.core.client.databinding.dialog.PokeViewBinding
import app.core.client.presentation.main.dashboard.widget.ui.PokeClickListener
import app.core.client.presentation.main.dashboard.widget.ui.model.LoadingModel
import app.core.client.presentation.main.dashboard.widget.ui.model.badge
import app.core.client.presentation.main.dashboard.widget.ui.model.card
import app.core.client.presentation.main.dashboard.widget.ui.model.cardUpdate
import app.core.client.presentation.main.dashboard.widget.ui.model.conceptSearch
import app.core.client.presentation.main.dashboard.widget.ui.model.conceptVideo
import app.core.client.presentation.main.dashboard.widget.ui.model.errorModel
import app.core.client.presentation.main.dashboard.widget.ui.model.line
import app.core.client.presentation.main.dashboard.widget.ui.model.list
import app.core.client.presentation.main.dashboard.widget.ui.model.poke
import app.core.client.presentation.main.dashboard.widget.ui.model.quickButton
import app.core.client.presentation.main.dashboard.widget.ui.model.textImage
import app.core.client.presentation.main.dashboard.widget.ui.model.timer
import app.core.client.presentation.main.log.AnalyticsTracker
import app.core.client.util.view.DimensionUtils
import app.core.domain.content.model.ConceptModels

import com.airbnb.epoxy.Typed2EpoxyController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.openDeepLink
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityViewModel
import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentViewModel

import timber.log.Timber

/**
 * Typed2EpoxyController passes both values given to setData into buildModels. homeFirebaseLogger
 * is internal so BannerLogger can reach it through the adapter. This adapter itself is handed to
 * each PokeClickListener.
 */
class MainHomeAdapter(
    private val context: Context,
    val activityViewModel: MainActivityViewModel,
    private val viewModel: MainHomeFragmentViewModel,
    private val qandaPremiumManager: QandaPremiumManager,
    private val lifeCycleOwner: LifecycleOwner,
    internal val homeFirebaseLogger: AnalyticsTracker,
    private val spotlight: (View, String) -> Unit,
    private val premiumClick: () -> Unit,
) : Typed2EpoxyController<List<MainHomeWidget>, Boolean>() {

    /**
     * With null data, no widget models and no loading model are built. With an empty list, only
     * the loading model is built.
     */
    override fun buildModels(data: List<MainHomeWidget>?, isLoading: Boolean) {
        data?.forEach {
            // Logs each widget's type at debug level before the widget is handled.
            Timber.d("Home Widgets: ${it.type}")
            // Error widgets skip content parsing, and their model's click asks the home view model
            // to retry.
            if (it.type == "error") {
                errorModel {
                    id(it.id)
                    onClickListener { v ->
                        viewModel.retry()
                    }
                }
            } else {
                // The widget's JSON content is parsed by its type (and name, for update cards)
                val widgetContent: ConceptModels? = when {
                    // Branches are tried from the top, and a new Gson is created for each widget.
                    // Malformed JSON makes fromJson throw, and that exception is not caught here.
                    // An unmatched type yields null, so no model is added for that widget.
                    it.type == "top_quick_button" ->
                        Gson().fromJson(it.content, ConceptModels.QuickButtonContent::class.java)
                    it.type == "line" ->
                        Gson().fromJson(it.content, ConceptModels.LineContent::class.java)
                    it.type == "concept_search" ->
                        Gson().fromJson(it.content, ConceptModels.ConceptSearchContent::class.java)
                    it.type == "poke" ->
                        Gson().fromJson(it.content, ConceptModels.PokeContent::class.java)
                    it.type == "timer" ->
                        Gson().fromJson(it.content, ConceptModels.TimerContent::class.java)
                    // Text and image widgets share one content class; the raw type string is
                    // passed to the model separately through type(it.type) further down.
                    it.type == "text" || it.type == "image" ->
                        Gson().fromJson(it.content, ConceptModels.TextImageContent::class.java)
                    // This name check must stay above the plain card branch, or update cards would
                    // be parsed as CardContent.
                    it.type == "card" && it.name == "update" ->
                        Gson().fromJson(it.content, ConceptModels.CardUpdateContent::class.java)
                    it.type == "card" ->
                        Gson().fromJson(it.content, ConceptModels.CardContent::class.java)
                    it.type == "badge" ->
                        Gson().fromJson(it.content, ConceptModels.BadgeContent::class.java)
                    // Concept video widgets parse straight into ConceptInfo, and the whole object
                    // is later passed to the model as info.
                    it.type == "concept_video" ->
                        Gson().fromJson(it.content, ConceptModels.ConceptInfo::class.java)
                    it.type == "list" ->
                        Gson().fromJson(it.content, ConceptModels.ListContent::class.java)
                    else -> null
                }
                // Dispatch uses the parsed class, not the type string. Every model takes the
                // widget id as its Epoxy id, and Epoxy keys models by these ids across rebuilds,
                // so ids should differ within one list.
                when (widgetContent) {
                    is ConceptModels.QuickButtonContent -> {
                        quickButton {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            items(widgetContent.items)
                            spotlight(spotlight)
                        }
                    }
                    is ConceptModels.ConceptSearchContent -> {
                        conceptSearch {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            title(widgetContent.title)
                            imageUrl(widgetContent.imageUrl)
                            subtitle(widgetContent.subtitle)
                        }
                    }
                    is ConceptModels.CardUpdateContent -> {
                        cardUpdate {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            content(widgetContent)
                        }
                    }
                    is ConceptModels.PokeContent -> {
                        poke {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            title(widgetContent.title)
                            items(widgetContent.items)
                            link(widgetContent.link)
                            // While the poke tutorial has not been shown, a poke opens a tutorial
                            // dialog instead of poking. Its OK button gets a PokeClickListener
                            // holding the animation callback, this adapter and the poked id. Once
                            // the tutorial has been shown, the animation callback runs first and
                            // then the timer manager pokes that id.
                            onPokeClick { id, animationFinishAction ->
                                if (!activityViewModel.isPokeTutorialShown()) {
                                    MaterialAlertDialogBuilder(
                                        context,
                                        R.style.Theme_Qanda_Main_Popup_Image_Top
                                    )
                                        .setTitle(R.string.title_poke_tutorial)
                                        .setMessage(R.string.description_poke_tutorial)
                                        .setPositiveButton(R.string.timer_first_poke_popup_btn_ok, PokeClickListener(animationFinishAction, this@MainHomeAdapter, id))
                                        .setView(
                                            PokeViewBinding.inflate(LayoutInflater.from(context))
                                                .apply {
                                                    // Caps the tutorial image at 82 dp, converted to
                                                    // pixels because ImageView.maxHeight takes pixels.
                                                    imageView.maxHeight = DimensionUtils.dpToPx(82)
                                                    imageView.setImageResource(R.drawable.ic_big_poke)
                                                }.root
                                        )
                                        .show()
                                } else {
                                    animationFinishAction.invoke()
                                    activityViewModel.timerManager.poke(id)
                                }
                            }
                            // Invite taps open the deep link using the tapped view's context.
                            onInviteClick { v ->
                                v.context.openDeepLink("qandadir://timer/invite_friend_tap")
                            }
                        }
                    }
                    is ConceptModels.TimerContent -> {
                        timer {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            timer(widgetContent)
                            viewModel(viewModel)
                            activityViewModel(activityViewModel)
                            lifecycleOwner(lifeCycleOwner)
                            // The auto-time check comes first, so while it reports disabled,
                            // neither start nor stop is reached. The dialog's positive button
                            // opens the system date settings. Otherwise timerRunning decides: only
                            // true counts as running, so a null or false value starts the timer.
                            onClickListener { _ ->
                                if (activityViewModel.isAutoTimeDisabled()) {
                                    MaterialAlertDialogBuilder(context)
                                        .setTitle(R.string.title_abuse_time_auto_mode)
                                        .setMessage(R.string.text_abuse_time_auto_mode)
                                        .setPositiveButton(R.string.action_set) { _, _ ->
                                            context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                                        }
                                        .setNegativeButton(R.string.btn_cancel, null)
                                        .show()
                                } else if (activityViewModel.timerRunning.value == true) {
                                    // Each branch logs its click before changing timer state. The
                                    // running flag is set before stop or start is called on the
                                    // timer manager.
                                    homeFirebaseLogger.analytics.logEvent(
                                        "widget",
                                        "sort" to "timer_challenge",
                                        "action" to "click_timer_end_button"
                                    )
                                    activityViewModel.timerManager.setRunning(false)
                                    activityViewModel.timerManager.stop()
                                } else {
                                    homeFirebaseLogger.analytics.logEvent(
                                        "widget",
                                        "sort" to "timer_challenge",
                                        "action" to "click_timer_start_button"
                                    )
                                    activityViewModel.timerManager.setRunning(true)
                                    activityViewModel.timerManager.start()
                                }
                            }
                        }
                    }
                    is ConceptModels.ConceptInfo -> {
                        conceptVideo {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            info(widgetContent)
                        }
                    }
                    is ConceptModels.LineContent -> {
                        line {
                            id(it.id)
                            text(widgetContent.text)
                        }
                    }

                    is ConceptModels.BadgeContent -> {
                        badge {
                            id(it.id)
                            logger(homeFirebaseLogger)
                            widgetName(it.name)
                            title(widgetContent.title)
                            subtitle(widgetContent.subtitle)
                            imageUrl(widgetContent.imageUrl)
                            badges(widgetContent.badges)
                            link(widgetContent.link)
                            // Inside this lambda, it still means the widget, because the clicked
                            // badge is named badge. A null widget name is logged as the text
                            // "null" because of toString.
                            onBadgeClick { badge ->
                                homeFirebaseLogger.analytics.logEvent(
                                    "widget",
                                    "sort" to it.name.toString(),
                                    "action" to "click_badge",
                                    "badge_status" to if (badge.achieved == true) "achieved" else "not_achieved",
                                    "badge_id" to badge.id,
                                    "locale_badge_id" to badge.localeBadgeId,
                                    "badge_title" to badge.title
                                )

                                // Only achieved == true opens the badge detail; null counts as not
                                // achieved and takes the link branch. A null id, link or url
                                // leaves the click with no effect beyond the log event.
                                if (badge.achieved == true) {
                                    badge.id?.toInt()?.run {
                                        activityViewModel.emitBadgeDetail(this)
                                    }
                                } else {
                                    badge.link?.url?.run {
                                        context.openDeepLink(this)
                                    }
                                }
                            }
                        }
                    }
                    is ConceptModels.CardContent -> {
                        // Card models get no analytics logger, unlike most other widget models
                        // here.
                        card {
                            id(it.id)
                            card(widgetContent)
                            name(it.name)
                        }
                    }
                    is ConceptModels.TextImageContent -> {
                        textImage {
                            id(it.id)
                            content(widgetContent)

                            // Two loggers are bound to this widget, mode 0 for views and mode 1
                            // for clicks, so both kinds of event carry this widget's id and name.
                            onBannerView(BannerLogger(0, this@MainHomeAdapter, it))
                            onBannerClick(BannerLogger(1, this@MainHomeAdapter, it))
                            type(it.type)
                        }
                    }
                    is ConceptModels.ListContent -> {
                        list {
                            id(it.id)
                            list(widgetContent)
                            logger(homeFirebaseLogger)
                            // The premium state comes from the premium manager, and premium clicks
                            // go to the constructor's premiumClick callback.
                            premiumStatus(qandaPremiumManager.premiumState)
                            onPremiumClick(premiumClick)
                        }
                    }
                    else -> {}
                }
            }
        }
        // Added last, after all widget models, and only when data is non-null and empty. The fixed
        // id "loading" keeps it a single stable model across rebuilds.
        LoadingModel()
            .id("loading")
            .addIf(data?.isEmpty() == true, this)
    }
}
