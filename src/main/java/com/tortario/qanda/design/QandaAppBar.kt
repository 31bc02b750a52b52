package com.tortario.qanda.design

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TopAppBarDefaults as MaterialTopAppBarDefaults

/**
 * Height of the app bar row; the navigation, title and action slots are at least this tall.
 */
val AppBarHeight = 56.dp

/**
 * Colours of the Qanda app bars: the container before and after content scrolls under it, and the
 * content colour of each slot.
 */
@Immutable
class QandaAppBarColors(
    val containerColor: Color,
    val scrolledContainerColor: Color,
    val navigationIconContentColor: Color,
    val titleContentColor: Color,
    val actionIconContentColor: Color,
)

object QandaAppBarDefaults {
    /**
     * Surface-coloured bar with primary-text content, read from QandaTheme.
     */
    @Composable
    fun colors(
        containerColor: Color = QandaTheme.colors.surface,
        scrolledContainerColor: Color = QandaTheme.colors.surface,
        navigationIconContentColor: Color = QandaTheme.colors.textPrimary,
        titleContentColor: Color = QandaTheme.colors.textPrimary,
        actionIconContentColor: Color = QandaTheme.colors.textPrimary,
    ): QandaAppBarColors = QandaAppBarColors(
        containerColor,
        scrolledContainerColor,
        navigationIconContentColor,
        titleContentColor,
        actionIconContentColor,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun QandaAppBarColors.toMaterial() = MaterialTopAppBarDefaults.topAppBarColors(
    containerColor = containerColor,
    scrolledContainerColor = scrolledContainerColor,
    navigationIconContentColor = navigationIconContentColor,
    titleContentColor = titleContentColor,
    actionIconContentColor = actionIconContentColor,
)

/**
 * Back button of the app bars: the back arrow (or the given content) in an IconButton that hands
 * the click to the screen's OnBackPressedDispatcher, so it acts like the system back key.
 */
@Composable
fun QandaBackButton(
    content: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_back_24), contentDescription = "back")
    },
) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    IconButton(onClick = QandaBackButtonCallback(dispatcher)) {
        content()
    }
}

/**
 * Small app bar: the title centred in a box of AppBarHeight, the navigation icon at the start with
 * 8dp end padding, and the actions in a row with 6dp end padding. Null actions emit nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaSmallAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: (@Composable RowScope.() -> Unit)? = null,
    windowInsets: WindowInsets = MaterialTopAppBarDefaults.windowInsets,
    colors: QandaAppBarColors = QandaAppBarDefaults.colors(),
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    CenterAlignedTopAppBar(
        title = {
            Box(Modifier.height(AppBarHeight), contentAlignment = Alignment.Center) {
                ProvideTextStyle(QandaTheme.typography.headlineStrong, title)
            }
        },
        modifier = modifier,
        navigationIcon = {
            Box(
                Modifier.defaultMinSize(minHeight = AppBarHeight).padding(end = 8.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                navigationIcon()
            }
        },
        actions = {
            if (actions != null) {
                Row(
                    Modifier.defaultMinSize(minHeight = AppBarHeight).padding(end = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    actions()
                }
            }
        },
        windowInsets = windowInsets,
        colors = colors.toMaterial(),
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Small app bar with a text title and the back button as its default navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaSmallAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = { QandaBackButton() },
    actions: (@Composable RowScope.() -> Unit)? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    QandaSmallAppBar(
        modifier = modifier,
        title = { Text(title) },
        navigationIcon = navigationIcon,
        actions = actions,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Small app bar with a text title and no actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaSmallAppBarWithTitle(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = { QandaBackButton() },
) {
    QandaSmallAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
    )
}

/**
 * Large app bar that collapses to the small one as content scrolls up under scrollBehavior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaCollapsingAppBar(
    scrollBehavior: TopAppBarScrollBehavior,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = MaterialTopAppBarDefaults.windowInsets,
    colors: QandaAppBarColors = QandaAppBarDefaults.colors(),
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    LargeTopAppBar(
        title = { ProvideTextStyle(QandaTheme.typography.title2, title) },
        modifier = modifier,
        navigationIcon = {
            Box(Modifier.padding(end = 8.dp), contentAlignment = Alignment.CenterStart) {
                navigationIcon()
            }
        },
        actions = {
            Row(
                Modifier.padding(end = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = actions,
            )
        },
        windowInsets = windowInsets,
        colors = colors.toMaterial(),
        scrollBehavior = scrollBehavior,
    )
}
