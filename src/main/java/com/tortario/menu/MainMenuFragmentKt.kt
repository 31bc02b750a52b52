/*
 * Hosts a two-destination Compose navigation graph: a full menu screen and a my-page screen, both
 * fed by the same MenuViewModel and the same scroll-up flow. NavScreen builds the graph, and each
 * destination hands NavContent its own UI state flow, menu type, top bar and body. NavContent adds
 * pull-to-refresh, reacts to the shared scroll-up signal and passes the collected state through
 * MenuRouter into the body lambda. Each body also registers rememberTrackLifecycleScreen, which
 * reports resume and pause for its screen name to the caller's callbacks.
 */
package com.tortario.menu

import android.content.Intent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pullrefresh.rememberPullRefreshState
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
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.design.NavigationBackButton
import com.tortario.qanda.design.QandaNavigationAppBar
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.QandaTitleAppBar
import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.screen.MyPageScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.profile.ui.ProfileActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shared scaffold for both destinations; the only caller-specific parts are the state flow,
 * menuSettingType, the optional title callback, the top bar and the body lambda that receives the
 * loaded Menus.
 */
@Composable
fun NavContent(
    scrollUpEvent: MutableStateFlow<Boolean>,
    viewModel: MenuViewModel,
    uiState: StateFlow<UiState<Menus>>,
    menuSettingType: MenuSettingType,
    onTitleChange: ((String) -> Unit)? = null,
    topBar: @Composable () -> Unit,
    content: @Composable (Menus) -> Unit
) {
    // The list state is created here and passed to MenuRouter, so the scroll-to-top below moves
    // the same list that is displayed.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Each true value is a one-shot request; the effect below resets the flow to false after
    // acting on it.
    val scrollUp by scrollUpEvent.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    // A pull calls refresh with this screen's own menu type, so the menu and the my-page screen
    // refresh their own data through one view model.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { viewModel.refresh(menuSettingType) },
    )
    // Keyed on the flag, so the block runs again only when the value changes between false and
    // true.
    LaunchedEffect(scrollUp) {
        if (scrollUp) {
            when (menuSettingType) {
                // On the full menu a request animates the list back to its first item.
                MenuSettingType.ALL_MENU ->
                    coroutineScope.launch { listState.animateScrollToItem(0) }
                // On my-page a request calls onTitleChange("MENU"); NavScreen turns that into
                // popBackStack("MENU", inclusive = false), which returns to the menu destination
                // and leaves it on the stack.
                MenuSettingType.MY_PAGE -> onTitleChange?.invoke("MENU")
                else -> {}
            }
        }
        // Resetting to false is required because a StateFlow ignores a value equal to its current
        // one; without it a second true would not re-trigger the effect. On the initial false it
        // only re-emits false, which changes nothing.
        scrollUpEvent.emit(false)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = topBar,
        containerColor = QandaTheme.colors.background,
    ) { paddingValues ->
        val menuUiState by uiState.collectAsStateWithLifecycle()
        // refresh and emitBannerAd are passed as method references, and the content lambda
        // forwards the Menus value unchanged to the caller's body.
        MenuRouter(
            refreshing = refreshing,
            pullRefreshState = pullRefreshState,
            uiState = menuUiState,
            menuSettingType = menuSettingType,
            paddingValues = paddingValues,
            listState = listState,
            onEmitBannerAd = viewModel::emitBannerAd,
            onRefresh = viewModel::refresh,
            content = { menus ->
                content(menus)
            }
        )
    }
}

/**
 * The default view model is obtained outside the NavHost, so both destinations share one instance
 * and one set of flows. The same holds for scrollUpEvent: a single emission acts on whichever
 * destination is currently composed.
 */
@Composable
fun NavScreen(
    navController: NavHostController,
    scrollUpEvent: MutableStateFlow<Boolean>,
    bannerLogger: BannerLogger,
    viewModel: MenuViewModel = hiltViewModel(),
    onResume: (ScreenName) -> Unit,
    onPause: (ScreenName) -> Unit
) {
    // Captured once and used by the click handlers below to start activities.
    val context = LocalContext.current
    // The app bars do not apply any system window insets
    val windowInsets = remember { WindowInsets(0.dp, 0.dp, 0.dp, 0.dp) }

    // "MENU" is both the start route and the value the my-page screen pops back to, so the two
    // strings must stay identical.
    NavHost(
        navController = navController,
        startDestination = "MENU",
        modifier = Modifier.fillMaxSize()
    ) {
        // The menu destination reads viewModel.uiState, and its app bar action starts the main
        // intent from the navigator provider; tapping the my-page entry navigates to "MY_PAGE".
        composable("MENU") {
            NavContent(
                scrollUpEvent = scrollUpEvent,
                viewModel = viewModel,
                uiState = viewModel.uiState,
                menuSettingType = MenuSettingType.ALL_MENU,
                topBar = {
                    QandaTitleAppBar(
                        title = stringResource(R.string.menu_title),
                        actions = {
                            NavigationBackButton(
                                onClick = {
                                    context.startActivity(
                                        AppNavigatorProvider.mainNavigator.getMainIntent(context)
                                    )
                                }
                            ) {
                                Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
                            }
                        },
                        windowInsets = windowInsets
                    )
                },
                content = { menus ->
                    MenuPrivateContent(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        bannerLogger = bannerLogger,
                        menus = menus,
                        pageUiState = viewModel.pageUiState,
                        premiumFirebaseLogger = viewModel.premiumFirebaseLogger,
                        premiumLandingWebUrl = viewModel::getPremiumLandingWebUrl,
                        adFreeState = viewModel.adFreeState,
                        onPremiumUpdate = viewModel::updatePremiumStatus,
                        appLocale = viewModel.appLocale,
                        onMyPage = { navController.navigate("MY_PAGE") }
                    )

                    rememberTrackLifecycleScreen(
                        screenName = GnbTabScreenName.MenuScreenName,
                        onResume = onResume,
                        onPause = onPause
                    )
                }
            )
        }
        // The my-page destination reads myPageUiState. menuCodeRes is mapped only when menus.code
        // parses as an Int; a null or non-numeric code yields null. onTitleChange is supplied only
        // here.
        composable("MY_PAGE") {
            // Uses MenuSettingType.MY_PAGE, so a pull-to-refresh here calls refresh(MY_PAGE) and a
            // scroll-up request pops back to the menu instead of scrolling.
            NavContent(
                scrollUpEvent = scrollUpEvent,
                viewModel = viewModel,
                uiState = viewModel.myPageUiState,
                menuSettingType = MenuSettingType.MY_PAGE,
                onTitleChange = { title -> navController.popBackStack(title, inclusive = false) },
                topBar = {
                    QandaNavigationAppBar(
                        title = stringResource(R.string.title_menu_mypage),
                        windowInsets = windowInsets
                    )
                },
                content = { menus ->
                    viewModel.localStore.read()
                    MyPagePrivateContent(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        bannerLogger = bannerLogger,
                        menus = menus,
                        pageUiState = viewModel.pageUiState,
                        premiumFirebaseLogger = viewModel.premiumFirebaseLogger,
                        premiumLandingWebUrl = viewModel::getPremiumLandingWebUrl,
                        adFreeState = viewModel.adFreeState,
                        onUpdatePremium = viewModel::updatePremiumStatus,
                        menuCodeRes = menus.code?.toIntOrNull()?.let { viewModel.menuCodeMapper.map(it) },
                        myPageMenuLogger = viewModel.myPageMenuLogger,
                        appLocale = viewModel.appLocale,
                        titleRes = 2132018016,
                        onExposeAdFreeBanner = viewModel::exposeAdFreeBanner,
                        onProfile = {
                            AppNavigatorProvider.profileNavigator.getProfileRoute()
                            context.startActivity(
                                Intent(context, ProfileActivity::class.java)
                            )
                        }
                    )

                    rememberTrackLifecycleScreen(
                        screenName = MyPageScreenName,
                        onResume = onResume,
                        onPause = onPause
                    )
                }
            )
        }
    }
}

/**
 * Inside a NavHost destination the default LocalLifecycleOwner is that destination's back stack
 * entry, so its resume and pause events follow that screen being shown or left.
 */
@Composable
fun rememberTrackLifecycleScreen(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    screenName: ScreenName,
    onResume: (ScreenName) -> Unit,
    onPause: (ScreenName) -> Unit
) {
    // Holding the latest lambdas lets the observer, created once per lifecycleOwner, call the
    // current callbacks without being re-registered when the caller recomposes with new ones.
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnPause by rememberUpdatedState(onPause)

    // Keyed only on lifecycleOwner, so screenName is captured when the effect starts. A new name
    // takes effect only after the owner changes and the observer is rebuilt.
    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME and ON_PAUSE are forwarded; every other lifecycle event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                currentOnResume(screenName)
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                currentOnPause(screenName)
            }
        }

        // A lifecycle observer added while the owner is already resumed is brought up to the
        // current state, so ON_RESUME is delivered at once on first composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the composable leaves or the owner changes stops callbacks
        // for a screen that is no longer shown.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
