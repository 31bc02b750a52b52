/*
 * Shows an in-house PowerLink ad inside a container by watching PowerLinkAdManager's per-screen
 * state map and turning each state into a Status callback. initView picks this screen's entry,
 * then on Success adds a Compose view that opens the landing URL when clicked and logs an
 * impression. It sends a failure report when building the view throws. Collection starts at once
 * if the container is attached, or on first attach otherwise, and runs in the container's
 * lifecycle scope. clear drops the manager's ads for the same screen and needs initView to have
 * run first.
 */
package com.tortario.qanda.advertisement.mediation.ui.powerlink

import Jk.O_2
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.advertisement.utils.powerlink.PowerLinkAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Loader for one ad slot; one instance keeps the ad type of its last initView call and uses it in
 * clear.
 */
class PowerLinkAdView(
    private val adViewLogUseCase: AdViewLogUseCase,
    private val adLogger: AdLogger,
    private val powerLinkAdManager: PowerLinkAdManager
) : ViewGroupAdViewLoader {

    /**
     * Set in initView and read by clear, so calling clear first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adType: AdType.InHouse

    override fun initView(
        view: View?,
        container: FrameLayout,
        adType: AdType,
        block: (Status) -> Unit,
    ) {
        // Read from the general AdType before the cast below.
        val screen = adType.adScreen
        // Any AdType other than InHouse throws ClassCastException here, before any collection
        // starts.
        this.adType = adType as AdType.InHouse

        // 아직 attach 되지 않은 경우 attach 시점에 초기화
        if (container.isAttachedToWindow) {
            // Without a lifecycle owner nothing is launched and block is never called. When the
            // owner is destroyed, collection is cancelled.
            container.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // The map picks this screen's entry, filterNotNull skips emissions with no entry
                // yet, and distinctUntilChanged stops updates for other screens from reprocessing
                // an equal state. Stale work is dropped by collectLatest.
                powerLinkAdManager.adStateFlow
                    .map { it[screen.screenName] }
                    .filterNotNull()
                    .distinctUntilChanged()
                    .collectLatest { powerLinkUIState ->
                        when (powerLinkUIState) {
                            is UiState.Loading ->
                                block(Status.LOADING)

                            is UiState.Success -> {
                                // LOADING is reported while the view is built, so a caller always
                                // sees LOADING before SUCCESS or FAILED for this state.
                                block(Status.LOADING)
                                try {
                                    // Only exceptions thrown while creating and adding the view
                                    // are caught here. Composition itself runs later.
                                    container.addView(
                                        ComposeView(container.context).apply {
                                            setContent {
                                                QandaTheme {
                                                    // Keyed on the screen, this loader and the
                                                    // ComposeView, so recomposition reuses one click
                                                    // handler. Clicking starts an ACTION_VIEW intent for
                                                    // the landing URL, using the ComposeView's context.
                                                    val onClick = remember(screen, this@PowerLinkAdView, this@apply) {
                                                        { landingUrl: String ->
                                                            this@apply.context.startActivity(
                                                                Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
                                                            )
                                                        }
                                                    }
                                                    PowerLinkLayout(
                                                        powerLinkUIState.data,
                                                        onClick
                                                    )
                                                }
                                            }
                                        }
                                    )
                                    // The impression is logged only after addView returns, and
                                    // before SUCCESS is reported.
                                    adLogger.logImpression(screen)
                                    block(Status.SUCCESS)
                                } catch (e: Exception) {
                                    block(Status.FAILED)

                                    // Built with false for the failed display and passed to
                                    // adViewLogUseCase below.
                                    val report = screen.createAdReport(false)
                                    // A new scope from O_2.b that is not tied to the lifecycle
                                    // scope, so the report is still sent if collection is
                                    // cancelled.
                                    CoroutineScope(O_2.b).launch {
                                        // A failing report call is only logged to Timber and does
                                        // not reach the collector.
                                        runCatching {
                                            adViewLogUseCase(report)
                                        }.onFailure {
                                            Timber.d(it)
                                        }
                                    }
                                    Timber.d(e)
                                }
                            }
                            is UiState.Error -> {
                                // Unlike a thrown exception, an Error state reports FAILED without
                                // sending a view report.
                                block(Status.FAILED)
                                Timber.d(powerLinkUIState.throwable)
                            }
                        }
                    }
            }
        }
        else {
            // Runs the same collection as the attached branch, but only once the container is
            // attached to a window.
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first makes it fire once, so reattaching never starts
                    // a second collector.
                    container.removeOnAttachStateChangeListener(this)

                    // v is the container itself, now attached, so its view-tree lifecycle owner
                    // can be found.
                    v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        powerLinkAdManager.adStateFlow
                            .map { it[screen.screenName] }
                            .filterNotNull()
                            .distinctUntilChanged()
                            .collectLatest { powerLinkUIState ->
                                when (powerLinkUIState) {
                                    is UiState.Loading ->
                                        block(Status.LOADING)

                                    is UiState.Success -> {
                                        // Same order as the attached branch: LOADING, then the
                                        // view is added, then SUCCESS or FAILED.
                                        block(Status.LOADING)
                                        try {
                                            container.addView(
                                                ComposeView(container.context).apply {
                                                    setContent {
                                                        QandaTheme {
                                                            val onClick = remember(screen, this@PowerLinkAdView, this@apply) {
                                                                { landingUrl: String ->
                                                                    this@apply.context.startActivity(
                                                                        Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
                                                                    )
                                                                }
                                                            }
                                                            PowerLinkLayout(
                                                                powerLinkUIState.data,
                                                                onClick
                                                            )
                                                        }
                                                    }
                                                }
                                            )
                                            // Logged only when addView returns without throwing.
                                            adLogger.logImpression(screen)
                                            block(Status.SUCCESS)
                                        } catch (e: Exception) {
                                            block(Status.FAILED)

                                            // The same failure report as the attached branch, sent
                                            // from its own scope.
                                            val report = screen.createAdReport(false)
                                            CoroutineScope(O_2.b).launch {
                                                runCatching {
                                                    adViewLogUseCase(report)
                                                }.onFailure {
                                                    Timber.d(it)
                                                }
                                            }
                                            Timber.d(e)
                                        }
                                    }
                                    is UiState.Error -> {
                                        block(Status.FAILED)
                                        Timber.d(powerLinkUIState.throwable)
                                    }
                                }
                            }
                    }
                }

                // Detaching does nothing here. The collector lives until its lifecycle scope ends.
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    override fun clear() {
        // Uses the screen saved by the last initView, so a reused loader clears only that screen's
        // ads.
        val screenName = adType.adScreen.screenName
        powerLinkAdManager.clearAds(screenName)
    }
}
