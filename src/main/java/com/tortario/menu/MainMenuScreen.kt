/*
 * Builds a two-destination menu flow, an all-menu screen and a my-page screen, that share one
 * MenuViewModel and one scroll-up event flow. NavScreen hosts a NavHost whose two routes each
 * render NavContent with their own UI state flow, top bar and private content, and each registers
 * lifecycle screen tracking. NavContent ties pull-to-refresh to the view model's refreshing flow
 * and reacts to a true scroll-up event by scrolling to the top on the all-menu screen or popping
 * back to it from my page, then resets the flag. rememberTrackLifecycleScreen reports resume and
 * pause of a lifecycle owner under a screen name.
 */
@file:OptIn(ExperimentalMaterialApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.tortario.menu

import android.content.Intent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.design.QandaBackButton
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.QandaSmallAppBar
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.MyPageScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.profile.ui.ProfileActivity
import com.tortario.setting.presentation.SettingActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shared screen shell for both routes: the caller picks the UI state flow, top bar and per-screen
 * content, while menuSettingType decides what a scroll-up event does and which list
 * pull-to-refresh reloads.
 */
@Composable
fun NavContent(
    scrollUpEvent: MutableStateFlow<Boolean>,
    viewModel: MenuViewModel,
    uiState: StateFlow<UiState<Menus>>,
    menuSettingType: MenuSettingType,
    navigate: ((String) -> Unit)? = null,
    topBar: @Composable () -> Unit,
    content: @Composable (Menus) -> Unit,
) {
    // Remembered here, not inside MenuRouter, so the scroll-up effect below can animate the same
    // list the router shows.
    val lazyListState = rememberLazyListState()
    // Scope tied to this composition, used so the scroll animation outlives restarts of the
    // LaunchedEffect below.
    val refreshScope = rememberCoroutineScope()
    val state by scrollUpEvent.collectAsState()
    // Drives both the pull indicator and MenuRouter's isRefreshing, so a refresh started from
    // either place shows in both.
    val refreshing by viewModel.refreshingFlow.collectAsState()

    // A pull always refreshes this screen's own menuSettingType, e.g. ALL_MENU on the MENU route.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            viewModel.refresh(menuSettingType)
        },
    )

    // Keyed on the flag, so the effect reruns on each change; the false emitted at its end also
    // reruns it, which then only emits false again.
    LaunchedEffect(state) {
        if (state) {
            when (menuSettingType) {
                // navigate is non-null only on the MY_PAGE route, where it pops back to MENU; on a
                // route passing null nothing happens.
                MenuSettingType.MY_PAGE -> navigate?.invoke("MENU")
                MenuSettingType.ALL_MENU -> {
                    // Emitting false below recomposes and restarts this LaunchedEffect, cancelling
                    // its own coroutine; launching in refreshScope keeps the animation from being
                    // cut off.
                    refreshScope.launch {
                        lazyListState.animateScrollToItem(0)
                    }
                }
                else -> {
                    // Do Nothing
                }
            }
        }
        // Resets the shared flag after every run, since a StateFlow ignores a repeated equal
        // value: without this a second true would not rerun the effect.
        scrollUpEvent.emit(false)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = topBar,
        containerColor = QandaTheme.colors.background,
    ) { paddingValues ->
        val _uiState by uiState.collectAsStateWithLifecycle()
        // onRefresh here takes its setting type from MenuRouter, unlike the pull state above,
        // which always uses this screen's menuSettingType.
        MenuRouter(
            isRefreshing = refreshing,
            pullRefreshState = pullRefreshState,
            uiState = _uiState,
            menuSettingType = menuSettingType,
            paddingValues = paddingValues,
            lazyListState = lazyListState,
            emitAd = {
                viewModel.emitBannerAd(it)
            },
            onRefresh = {
                viewModel.refresh(it)
            },
            personalContent = { menu -> content(menu) },
        )
    }
}

/**
 * The one viewModel, resolved at this level, is passed to both routes, so banner ads, premium
 * status and refreshing state are shared between MENU and MY_PAGE.
 */
@Composable
fun NavScreen(
    navController: NavHostController,
    scrollUpEvent: MutableStateFlow<Boolean>,
    bannerLogger: BannerLogger,
    viewModel: MenuViewModel = hiltViewModel(),
    onResume: (ScreenName) -> Unit,
    onPause: (ScreenName) -> Unit,
) {
    val context = LocalContext.current
    // Zero insets are remembered once and passed to both app bars, so neither bar pads itself for
    // system bars.
    val windowInsets = remember { WindowInsets(0.dp, 0.dp, 0.dp, 0.dp) }

    // MENU is the start destination; MY_PAGE is reached only through onMyPageClick and left by its
    // back button or a scroll-up event popping back to MENU.
    NavHost(
        navController = navController,
        startDestination = "MENU",
        modifier = Modifier.fillMaxSize(),
    ) {
        // The all-menu route: navigate is null, so a scroll-up event scrolls its list to the top
        // instead of navigating.
        composable("MENU") {
            NavContent(
                scrollUpEvent = scrollUpEvent,
                viewModel = viewModel,
                uiState = viewModel.menuUiState,
                menuSettingType = MenuSettingType.ALL_MENU,
                navigate = null,
                topBar = {
                    QandaSmallAppBar(
                        title = { Text(stringResource(2132018452)) },
                        navigationIcon = {
                            IconButton(
                                onClick = {
                                    // The settings home, as the my tab's settings action opens it (the navigator's
                                    // createSettingHomeIntent opens the help page).
                                    context.startActivity(Intent(context, SettingActivity::class.java))
                                }
                            ) {
                                Icon(imageVector = Icons.Outlined.Settings, contentDescription = null)
                            }
                        },
                        windowInsets = windowInsets,
                    )
                },
                content = { menus ->
                    MenuPrivateContent(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        bannerLogger = bannerLogger,
                        menus = menus,
                        bannerAd = viewModel.bannerAdFlow,
                        premiumFirebaseLogger = viewModel.premiumFirebaseLogger,
                        premiumLandingWebUrl = viewModel::getPremiumLandingWebUrl,
                        premiumStatus = viewModel.premiumStatus,
                        onUpdatePremiumStatus = viewModel::updatePremiumStatus,
                        appLocale = viewModel.appLocale,
                        onMyPageClick = { navController.navigate("MY_PAGE") },
                    )
                    rememberTrackLifecycleScreen(
                        screenName = GnbTabScreenName.MenuScreenName,
                        onResume = onResume,
                        onPause = onPause
                    )
                }
            )
        }
        // The my-page route: a scroll-up event pops the stack back to MENU without removing MENU
        // itself.
        composable("MY_PAGE") {
            NavContent(
                scrollUpEvent = scrollUpEvent,
                viewModel = viewModel,
                uiState = viewModel.myPageUiState,
                menuSettingType = MenuSettingType.MY_PAGE,
                navigate = { destination -> navController.popBackStack(destination, inclusive = false) },
                topBar = {
                    QandaSmallAppBar(
                        title = { Text(stringResource(2132018571)) },
                        navigationIcon = { QandaBackButton() },
                        windowInsets = windowInsets,
                    )
                },
                content = { menus ->
                    MyPagePrivateContent(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        bannerLogger = bannerLogger,
                        menus = menus,
                        bannerAd = viewModel.bannerAdFlow,
                        premiumFirebaseLogger = viewModel.premiumFirebaseLogger,
                        premiumLandingWebUrl = viewModel::getPremiumLandingWebUrl,
                        premiumStatus = viewModel.premiumStatus,
                        onUpdatePremiumStatus = viewModel::updatePremiumStatus,
                        // A parent's card shows no school and grade line (the content's isSubscribed), a
                        // student's "<school> <grade>" with the grade in the titleRes format.
                        isSubscribed = !viewModel.me.isStudent,
                        coinCount = menus.grade?.toIntOrNull(),
                        coinSuffix = null,
                        mainMyPageMenuLogger = viewModel.mainMyPageMenuLogger,
                        appLocale = viewModel.appLocale,
                        couponCountRes = 2132018057,
                        exposeAdFreeBanner = viewModel::exposeAdFreeBanner,
                        onChangeProfile = {
                            context.startActivity(Intent(context, ProfileActivity::class.java))
                        }
                    )
                    rememberTrackLifecycleScreen(
                        screenName = MyPageScreenName,
                        onResume = onResume,
                        onPause = onPause
                    )
                },
            )
        }
    }
}

/**
 * Inside a NavHost destination the default owner is that destination's back stack entry, so moving
 * between MENU and MY_PAGE pauses one screen's tracking and resumes the other's.
 */
@Composable
fun rememberTrackLifecycleScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    screenName: ScreenName,
    onResume: (ScreenName) -> Unit,
    onPause: (ScreenName) -> Unit
) {
    // rememberUpdatedState lets the observer, created once per owner, always call the latest
    // callbacks without being re-registered when they change.
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnPause by rememberUpdatedState(onPause)

    // Keyed only on lifecycleOwner: a new owner removes the old observer and adds a fresh one,
    // while a new screenName alone does not restart the effect.
    DisposableEffect(lifecycleOwner) {
        // The screenName reported is the one captured when this effect last started.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> currentOnResume(screenName)
                Lifecycle.Event.ON_PAUSE -> currentOnPause(screenName)
                else -> {
                    // Do nothing
                }
            }
        }
        // An observer added to an already resumed lifecycle receives the catch-up events up to
        // ON_RESUME, so onResume fires at once for a screen that is already showing.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops reports after the screen leaves composition or
        // the owner changes.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
