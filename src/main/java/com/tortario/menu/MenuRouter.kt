/*
 * Renders a menu screen from a UiState of Menus: MenuRouter picks a loading, error or content
 * view, and MenuContent turns the menu data into title, plain and badge rows inside a
 * pull-to-refresh lazy list that starts with caller-supplied personal content. Every link row goes
 * through MenuItemCard, which opens the row's deep link on click and places optional trailing
 * actions before a tinted arrow. The standalone cards read their data from parameters, with
 * MyInfoCard collecting a StateFlow of MenuPremiumStatus. navigateToPremium reads that same flow
 * once to choose a log event and landing arguments, and Modifier.touchDelegate widens a node's
 * click area with two opposing graphics layers.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.tortario.menu

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.image.CenterDrawable
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.design.OldQandaButton
import com.tortario.qanda.design.OldQandaButtonStyle
import com.tortario.qanda.design.QandaBadge
import com.tortario.qanda.design.QandaErrorView
import com.tortario.qanda.design.QandaLoadingView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.TitleBadge
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.menu.model.Menus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Routes one screen state to its view; the caller owns the refresh flag, pull state and list
 * state, so scroll position and pull progress survive switches between states.
 */
@Composable
fun MenuRouter(
    isRefreshing: Boolean,
    pullRefreshState: PullRefreshState,
    uiState: UiState<Menus>,
    menuSettingType: MenuSettingType,
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    emitAd: (MenuSettingType) -> Unit,
    onRefresh: (MenuSettingType) -> Unit,
    personalContent: @Composable LazyItemScope.(Menus) -> Unit,
) {
    // Keyed on Unit, this runs once each time MenuRouter enters composition and does not run again
    // when menuSettingType changes while it stays composed.
    LaunchedEffect(Unit) {
        emitAd.invoke(menuSettingType)
    }

    when (uiState) {
        UiState.Loading -> {
            QandaLoadingView(modifier = Modifier.fillMaxSize())
        }

        is UiState.Error -> {
            QandaErrorView(
                modifier = Modifier.fillMaxSize(),
                error = uiState.exception,
                titleRes = 2132017453,
                messageRes = R.string.error__weak_internet,
                buttonTextRes = R.string.error__click_to_retry,
            ) {
                // Retrying from the error view reuses the refresh callback with the same setting
                // type, so the caller decides how a reload moves the state back to Loading or
                // Success.
                onRefresh.invoke(menuSettingType)
            }
        }

        is UiState.Success -> {
            MenuContent(
                isRefreshing = isRefreshing,
                pullRefreshState = pullRefreshState,
                uiState = uiState,
                paddingValues = paddingValues,
                lazyListState = lazyListState,
                personalContent = personalContent,
            )
        }
    }
}

/**
 * Lays out the loaded menus; the pull-to-refresh indicator is drawn over the list inside the same
 * Box, so both share the outer padding.
 */
@Composable
private fun MenuContent(
    isRefreshing: Boolean,
    pullRefreshState: PullRefreshState,
    uiState: UiState.Success<Menus>,
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    personalContent: @Composable LazyItemScope.(Menus) -> Unit,
) {
    // The mapping is cached per data instance and runs again only when a new Menus value arrives,
    // not on every recomposition caused by isRefreshing or scrolling.
    val menus = remember(uiState.data) {
        // Enum valueOf throws IllegalArgumentException for a type string with no matching MenuType
        // constant, so every item type in the data must match a constant name exactly.
        uiState.data.menuItems.map { item ->
            val type = MenuType.valueOf(item.type)

            when (type) {
                MenuType.MENU_CATEGORY -> MenuTitleItem(title = item.title)
                MenuType.MENU -> {
                    val badge = item.badge

                    // A null badge gives a plain row; any badge gives a badge row whose count
                    // becomes an empty string when null, e.g. count 3 becomes "3" and null becomes
                    // "".
                    if (badge == null) {
                        MenuContentItem(
                            title = item.title,
                            deeplink = item.link,
                        )
                    } else {
                        MenuBadgeItem(
                            title = item.title,
                            deeplink = item.link,
                            badge = Badge(
                                type = BadgeType.valueOf(badge.type),
                                count = badge.count?.toString().orEmpty()
                            )
                        )
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .padding(paddingValues)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The 56 dp bottom padding shortens the list's own viewport, while the empty trailing row
        // further down adds scrollable space after the last menu.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 56.dp),
            state = lazyListState,
        ) {
            // Personal content is always the first list item and receives the whole Menus value,
            // so it can show data beyond menuItems.
            item {
                personalContent(uiState.data)
            }

            // The fixed key "divider" must not equal any menu key produced below, because lazy
            // list keys have to be unique.
            item(key = "divider") {
                Divider()
            }

            // Keys are the title for category rows and the title followed by the deep link for
            // other rows, e.g. title "Help" with link "x" gives "Helpx"; the data must not repeat
            // these, or the lazy list rejects the duplicate key.
            items(
                count = menus.size,
                key = { index ->
                    when (val item = menus[index]) {
                        is MenuTitleItem -> item.title
                        is MenuContentItem -> "${item.title}${item.deeplink}"
                        is MenuBadgeItem -> "${item.title}${item.deeplink}"
                    }
                }
            ) { index ->
                when (val item = menus[index]) {
                    is MenuTitleItem -> MenuTitleCard(item, index == 0)
                    is MenuContentItem -> MenuItemCard(item)
                    is MenuBadgeItem -> MenuBadgeCard(item)
                }
            }

            // An empty Row whose padding gives it 56 dp height leaves room after the last menu
            // when scrolled to the end.
            item {
                Row(modifier = Modifier.padding(bottom = 56.dp)) {}
            }
        }

        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = QandaTheme.colors.primary,
        )
    }
}

/**
 * Shared row layout for plain and badge menus: the whole padded row is the click target, and the
 * title takes the remaining width via weight so actions and arrow keep their size.
 */
@Composable
private fun MenuItemCard(
    menu: MenuContent,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    // The context is read during composition so the click lambda can open the link later without
    // reading a composition local.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .clickable { context.openDeepLink(menu.deeplink.toString()) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = menu.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = QandaTheme.typography.body,
        )
        // The 6 dp spacers on both sides are added only when actions exist, so a plain row goes
        // straight from title to arrow.
        actions?.let {
            Spacer(Modifier.width(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                it.invoke(this)
            }
            Spacer(Modifier.width(6.dp))
        }
        // The same 16 dp arrow resource is drawn for every row; only its tint varies.
        val painter = painterResource(id = R.drawable.ic__arrow_right_16)
        // A badge with a count highlights the arrow as well
        val tintColor = when (menu) {
            is MenuBadgeItem -> if (menu.badge.count.isNotBlank()) {
                QandaTheme.colors.primary
            } else {
                QandaTheme.colors.icon
            }

            else -> {
                QandaTheme.colors.icon
            }
        }
        Image(
            painter = painter,
            contentDescription = null,
            colorFilter = ColorFilter.tint(tintColor)
        )
    }
}

/**
 * Fills MenuItemCard's action slot according to the badge type, e.g. COUNT with count "2" shows
 * "2" in the primary colour and, with a non-blank count, the arrow also turns primary.
 */
@Composable
fun MenuBadgeCard(menu: MenuBadgeItem) {
    MenuItemCard(
        menu = menu,
        actions = {
            when (menu.badge.type) {
                BadgeType.NEW -> {
                    QandaBadge(
                        containerColor = Color(0xFFFFEEE5),
                    ) {
                        // The NEW label is the enum constant's name, so renaming that constant
                        // changes the visible text.
                        TitleBadge(text = menu.badge.type.name)
                    }
                }

                BadgeType.BETA -> {
                    QandaBadge(
                        containerColor = Color(0xFFEBF8F2),
                        contentColor = Color(0xFF40BF7F)
                    ) {
                        Text(
                            text = "BETA",
                            style = QandaTheme.typography.caption1,
                        )
                    }
                }

                // The count text may be empty when the data had no count; the arrow then keeps the
                // normal icon colour.
                BadgeType.COUNT -> {
                    Text(
                        text = menu.badge.count,
                        color = QandaTheme.colors.primary,
                        style = QandaTheme.typography.body
                    )
                }

                else -> {
                }
            }
        },
    )
}

/**
 * Category header; a first-position title gets 14 dp above it and every later one gets 40 dp to
 * separate groups.
 */
@Composable
private fun MenuTitleCard(menu: Menu, isFirst: Boolean) {
    // Padding on an empty Spacer gives it height equal to that top padding, which produces the
    // gap.
    Spacer(Modifier.padding(top = if (isFirst) 14.dp else 40.dp))
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 12.dp),
        text = menu.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = QandaTheme.typography.title2,
    )
}

/**
 * Card whose click area is widened through touchDelegate with its default rect; the caller's
 * actions come first in the row and the arrow follows them.
 */
@Composable
fun ServiceCard(
    modifier: Modifier = Modifier,
    title: String = "",
    onClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .touchDelegate(onClick = onClick)
            .fillMaxWidth()
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            actions.invoke(this)
            Image(
                modifier = Modifier.wrapContentWidth(Alignment.End),
                painter = painterResource(com.tortario.menu.R.drawable.ic__arrow_right_16),
                contentDescription = null,
                colorFilter = ColorFilter.tint(QandaTheme.colors.icon),
            )
        }
        // A blank title adds neither the 4 dp gap nor the caption line, so the card then holds
        // only the action row.
        if (title.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = QandaTheme.typography.caption1,
            )
        }
    }
}

/**
 * Profile card; the optional content slot is placed below the profile row and spans the full card
 * width.
 */
@Composable
fun MyInfoCard(
    appLocale: AppLocale,
    profileImageUrl: String,
    name: String,
    subtitle: String = "",
    content: (@Composable ColumnScope.() -> Unit)? = null,
    buttonTitle: String,
    premiumStatus: StateFlow<MenuPremiumStatus>,
    block: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = QandaTheme.colors.surface,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 12.dp, vertical = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {

        Row {
            val context = LocalContext.current
            // Remembered without keys, so the placeholder drawable is loaded once per composition;
            // checkNotNull throws IllegalStateException if the resource cannot be loaded.
            val drawable = remember {
                CenterDrawable(
                    checkNotNull(AppCompatResources.getDrawable(context, R.drawable.old_qds_ic_placeholder))
                )
            }

            // The same centred placeholder painter covers loading, failure and fallback, so the
            // avatar never shows an empty circle while the URL is unresolved.
            AsyncImage(
                model = profileImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape),
                placeholder = rememberDrawablePainter(drawable),
                error = rememberDrawablePainter(drawable),
                fallback = rememberDrawablePainter(drawable),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            Spacer(Modifier.width(10.dp))

            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
            ) {
                // Collecting here means a change in premium status recomposes this column without
                // the caller passing a new value.
                val premiumState by premiumStatus.collectAsState()
                // The 8 dp premium marker appears only when both conditions hold, e.g. a
                // subscribed user with any locale other than KOREAN sees no marker.
                if (appLocale == AppLocale.KOREAN &&
                    premiumState == MenuPremiumStatus.SUBSCRIBED
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img__profile_premium),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp)
                    )
                    Spacer(Modifier.height(4.dp))
                }
                Text(
                    text = name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = QandaTheme.typography.body,
                )

                // A blank subtitle adds neither spacer nor text, keeping the name vertically
                // centred next to the avatar.
                if (subtitle.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = QandaTheme.typography.caption1,
                    )
                }
            }

            Spacer(Modifier.width(12.dp))
            OldQandaButton(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.End),
                true,
                label = buttonTitle,
                style = OldQandaButtonStyle.ThirdOutlinedLarge,
                onClick = block,
            )
        }

        content?.invoke(this)
    }
}

/**
 * Starts the premium landing flow from a status snapshot: the StateFlow value is read once, so a
 * status change during the call does not affect the chosen branch.
 */
fun navigateToPremium(
    premiumFirebaseLogger: PremiumFirebaseLogger,
    premiumActivityResultContract: ManagedActivityResultLauncher<PremiumPurchaseNavigation, Int?>,
    premiumStatus: StateFlow<MenuPremiumStatus>,
    premiumLandingWebUrl: () -> String
) {
    val freeTrial = premiumStatus.value
    // The URL supplier is called once before logging, and the result is reused for whichever
    // landing is launched.
    val landingWebUrl = premiumLandingWebUrl.invoke()
    // FREE_TRIAL logs the trial view event; every other status, including SUBSCRIBED, logs the
    // regular one.
    val logEvent = if (freeTrial == MenuPremiumStatus.FREE_TRIAL) {
        "pay_landing_view_trial"
    } else {
        "pay_landing_view_regular"
    }
    // All three logger calls run before the launch, so analytics are recorded even if the landing
    // screen reports no result.
    premiumFirebaseLogger.logEventName(logEvent)
    premiumFirebaseLogger.logAction("my_tab_premium_click")
    premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.MY_TAB)
    when (freeTrial) {
        // SUBSCRIBED is the only status that launches the landing with enabled set to true; every
        // other branch passes false with the same URL.
        MenuPremiumStatus.SUBSCRIBED -> {
            premiumActivityResultContract.launch(
                PremiumPurchaseNavigation.Premium.Landing(
                    landingWebUrl,
                    enabled = true
                )
            )
        }

        MenuPremiumStatus.FREE_TRIAL -> {
            premiumActivityResultContract.launch(
                PremiumPurchaseNavigation.Premium.Landing(
                    landingWebUrl,
                    enabled = false
                )
            )
        }

        MenuPremiumStatus.UNSUBSCRIBED -> {
            premiumActivityResultContract.launch(
                PremiumPurchaseNavigation.Premium.Landing(
                    landingWebUrl,
                    enabled = false
                )
            )
        }

        MenuPremiumStatus.PAIR_SUBSCRIBED -> {
            premiumActivityResultContract.launch(
                PremiumPurchaseNavigation.Premium.Landing(
                    landingWebUrl,
                    enabled = false
                )
            )
        }
    }
}

/**
 * Makes the node clickable over an area enlarged by [dpRect]: the first layer scales the node up
 * so that the click area covers the extra space, the second layer scales the content back down.
 */
fun Modifier.touchDelegate(
    dpRect: DelegateRect = DelegateRect.DEFAULT,
    onClick: () -> Unit,
): Modifier = composed {
    // Density converts the dp rect to pixels, since graphics layer scale and translation are in
    // pixels.
    val density = LocalDensity.current
    // Holds the node's laid-out size; graphics layers do not change layout size, so this is the
    // unscaled size reported by onSizeChanged.
    var initialSize by remember { mutableStateOf(IntSize.Zero) }
    val rect = remember(dpRect) {
        with(density) {
            RectF(
                dpRect.left.toPx(),
                dpRect.top.toPx(),
                dpRect.right.toPx(),
                dpRect.bottom.toPx(),
            )
        }
    }
    // Scale grows the node by the rect's extra space, e.g. width 100 px with left and right 10 px
    // each gives (10 + 10 + 100) / 100 = 1.2.
    val scale = remember(initialSize, rect) {
        // Before the first size report the size is zero, so the scale stays 1 to avoid dividing by
        // zero.
        if (initialSize.width != 0 && initialSize.height != 0) {
            val scaleX = (rect.left + rect.right + initialSize.width) / initialSize.width
            val scaleY = (rect.top + rect.bottom + initialSize.height) / initialSize.height
            // Negative rect values can shrink the area; the lower bound of 0 keeps the scale from
            // going negative.
            Offset(scaleX.coerceAtLeast(0f), scaleY.coerceAtLeast(0f))
        } else {
            Offset(1f, 1f)
        }
    }
    Modifier
        .graphicsLayer {
            scaleX = scale.x
            scaleY = scale.y
            translationX = -rect.left
            translationY = -rect.top
            transformOrigin = TransformOrigin(0f, 0f)
        }
        .clickable(onClick = onClick)
        .graphicsLayer {
            // Each inverse undoes the outer scale, e.g. 1 / 1.2 ≈ 0.833; a zero scale falls back
            // to 1 so no division by zero happens.
            val inverseX = if (scale.x == 0f) 1f else 1 / scale.x
            val inverseY = if (scale.y == 0f) 1f else 1 / scale.y
            scaleX = inverseX
            scaleY = inverseY
            // The shift is the offset times the inverse, e.g. 10 × 0.833 ≈ 8.33 px, because it is
            // applied inside the scaled layer and becomes 10 px again after the outer scaling,
            // putting content back at its original position.
            translationX = rect.left * inverseX
            translationY = rect.top * inverseY
            transformOrigin = TransformOrigin(0f, 0f)
        }
        .onSizeChanged { initialSize = it }
}

/**
 * Preview of a first-position category title with a two-line string, showing that maxLines 1 keeps
 * only the first line.
 */
@Preview
@Composable
private fun PreviewMenuTitle() {
    QandaTheme {
        MenuTitleCard(menu = MenuTitleItem(title = "구직자의\n이력서 잠금해제 모든 것들"), true)
    }
}

/**
 * Preview of a COUNT badge row with count "1", which also shows the arrow in the primary colour.
 */
@Preview
@Composable
private fun PreviewMenuCountItem() {
    QandaTheme {
        MenuBadgeCard(
            menu = MenuBadgeItem(
                title = "1:1 질문 상담",
                deeplink = "",
                Badge(
                    BadgeType.COUNT,
                    count = "1"
                )
            )
        )
    }
}

/**
 * Preview of the NEW and BETA badge styles side by side, using the same colours as MenuBadgeCard.
 */
@Preview
@Composable
private fun PreviewBadge() {
    QandaTheme {
        Row {
            QandaBadge(
                containerColor = Color(0xFFFFEEE5),
            ) {
                TitleBadge(text = "NEW")
            }
            Spacer(modifier = Modifier.width(10.dp))
            QandaBadge(
                containerColor = Color(0xFFEBF8F2),
                contentColor = Color(0xFF40BF7F)
            ) {
                Text(
                    text = "BETA",
                    style = QandaTheme.typography.caption1,
                )
            }
        }
    }
}

/**
 * Preview of a plain row with no actions and the default icon-coloured arrow.
 */
@Preview
@Composable
private fun PreviewMenuItem() {
    QandaTheme {
        MenuItemCard(menu = MenuContentItem(title = "고객센터", deeplink = ""))
    }
}

/**
 * Preview of ServiceCard with padding passed through its modifier parameter, so the touch
 * delegation applies to the padded card.
 */
@Preview
@Composable
private fun PreviewPrivateTutoringCard() {
    QandaTheme {
        ServiceCard(
            title = "모바일 과외",
            onClick = { },
            modifier = Modifier
                .padding(vertical = 20.dp, horizontal = 16.dp),
            actions = {
                Text(text = "모바일 과외")
            }
        )
    }
}

/**
 * Preview of MyInfoCard with a FREE_TRIAL status, so the premium marker stays hidden despite the
 * KOREAN locale.
 */
@Preview
@Composable
private fun PreviewMyInfoCard() {
    QandaTheme {
        MyInfoCard(
            appLocale = AppLocale.KOREAN,
            profileImageUrl = "",
            name = "홍길동",
            subtitle = "여기에 subtitle 들어옴",
            premiumStatus = MutableStateFlow(MenuPremiumStatus.FREE_TRIAL),
            content = { Text(text = "hello world") },
            buttonTitle = "버튼",
            block = { }
        )
    }
}
