/*
 * Holds fixed composable lambdas, grouped in nested objects by the menu and my-page screens that
 * use them. Each lambda builds a piece of UI from the menu's cards and badges, with hard-coded
 * text, colors and resource ids. Some lambdas pass others from the same object as slot content:
 * rowSpacerLambda uses two badge lambdas, menuItemEmptyActionLambda uses serviceCardIconLambda,
 * and linkItemRowLambda uses two text lambdas. Those references are read only when a lambda runs,
 * so the order in which they are declared does not matter. No mutable state is shared between
 * them.
 */
package com.tortario.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.QandaBadge
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.TitleBadge
import com.tortario.qanda.domain.locale.model.AppLocale
import kotlinx.coroutines.flow.MutableStateFlow

object ComposableSingletons {
    object MenuRouterKt {
        // Two sample badges stacked with a spacer in between
        val rowSpacerLambda: @Composable () -> Unit = {
            Column(Modifier.padding(8.dp)) {
                // qandaBetaBadgeLambda is declared further down. This works because it is read
                // when the outer lambda runs, after the whole object is initialized. Reading it
                // directly in an initializer placed above its declaration would see null.
                QandaBadge(
                    containerColor = Color(0xFFEBF8F2),
                    contentColor = Color(0xFF40BF7F),
                    icon = qandaBetaBadgeLambda
                )
                Spacer(Modifier.height(8.dp))
                // No contentColor is passed here, so this badge uses QandaBadge's default content
                // color, unlike the green one above.
                QandaBadge(
                    containerColor = Color(0xFFFFEEE5),
                    icon = newBadgeLambda
                )
            }
        }

        /**
         * The LazyItemScope receiver lets this be passed directly as lazy list item content. It
         * draws an 8 dp band in the theme's divider color.
         */
        val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
            Divider(
                thickness = 8.dp,
                color = QandaTheme.colors.divider
            )
        }

        /**
         * Adds a fixed 40 dp gap as a lazy list item.
         */
        val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(40.dp))
        }

        val badgeItemLambda: @Composable () -> Unit = {
            MenuItemCard(
                MenuBadgeItem(
                    "학교 기출",
                    "",
                    Badge(BadgeType.NEW, "")
                )
            )
        }

        /**
         * The RowScope receiver makes this slot content placed inside a Row by the calling card.
         * The null content description marks the image as decorative, so accessibility services
         * skip it.
         */
        val serviceCardIconLambda: @Composable RowScope.() -> Unit = {
            Image(
                painterResource(com.tortario.menu.R.drawable.img_prime_default_type1),
                contentDescription = null
            )
        }

        /**
         * Despite its name, this shows the localized new-content string. The literal Beta label is
         * in qandaBetaBadgeLambda.
         */
        val betaBadgeLambda: @Composable RowScope.() -> Unit = {
            TitleBadge(text = stringResource(com.tortario.menu.R.string.menu_badge_new_content))
        }

        /**
         * The empty action makes tapping the card do nothing. The icon slot reuses
         * serviceCardIconLambda.
         */
        val menuItemEmptyActionLambda: @Composable () -> Unit = {
            ServiceCard(
                action = { },
                icon = serviceCardIconLambda
            )
        }

        val contentItemLambda: @Composable () -> Unit = {
            MenuItemCard(MenuContentItem("선생님께 질문하기(Q&A)", "qanda://qna"))
        }

        // Profile card once without and once with an active subscription
        val premiumStatusItemLambda: @Composable () -> Unit = {
            Column {
                // A single locale value is shared by both cards, so they render under the same
                // language.
                val locale = AppLocale.KOREAN
                UserProfileCard(
                    locale,
                    "",
                    "콴다",
                    buttonText = "버튼 클릭",
                    premiumStatus = MutableStateFlow(MenuPremiumStatus.UNSUBSCRIBED),
                    onButtonClick = { }
                )
                // Passes a fourth positional text argument that the first call leaves out. The two
                // cards therefore differ in that field as well as in subscription state.
                UserProfileCard(
                    locale,
                    "",
                    "콴다",
                    "콴다중학교 3학년",
                    buttonText = "버튼 클릭",
                    premiumStatus = MutableStateFlow(MenuPremiumStatus.SUBSCRIBED),
                    onButtonClick = { }
                )
            }
        }

        val menuTitleItemLambda: @Composable () -> Unit = {
            MenuTitleCard(MenuTitleItem("학습 도구"), true)
        }

        val qandaBetaBadgeLambda: @Composable RowScope.() -> Unit = {
            TitleBadge(text = "Beta")
        }

        val newBadgeLambda: @Composable RowScope.() -> Unit = {
            TitleBadge(text = "NEW")
        }
    }

    object MainMenuScreenKt {
        /**
         * The content description comes from the base module's strings, so screen readers announce
         * the icon by name.
         */
        val iconLambda: @Composable () -> Unit = {
            Icon(
                painter = painterResource(com.tortario.menu.R.drawable.ic_settings_24),
                contentDescription = stringResource(com.tortario.base.R.string.settings)
            )
        }
    }

    object MenuPrivateContentKt {
        /**
         * Both images in this object pass a null content description, so they are treated as
         * decorative.
         */
        val firstServiceCardImageLambda: @Composable RowScope.() -> Unit = {
            Image(
                painterResource(com.tortario.menu.R.drawable.img_prime_default_type1),
                contentDescription = null
            )
        }

        val secondServiceCardImageLambda: @Composable RowScope.() -> Unit = {
            Image(
                painterResource(2131232239),
                contentDescription = null
            )
        }

        val serviceCardRowLambda: @Composable () -> Unit = {
            Row(Modifier.background(QandaTheme.colors.background)) {
                // Each card has weight 1f, so the two split the space left after the 8 dp spacer
                // equally. For example, in a 328 dp row each card gets 160 dp.
                ServiceShortcutCard(
                    Modifier.weight(1f),
                    "\ucf74\ub2e4 \ud504\ub9ac\ubbf8\uc5c4 \uba64\ubc84\uc2ed/\ucf74\ub2e4 \ud504\ub9ac\ubbf8\uc5c4 \uba64\ubc84\uc2ed",
                    2131232145
                )
                Spacer(Modifier.width(8.dp))
                ServiceShortcutCard(
                    Modifier.weight(1f),
                    "코인 구매",
                    2131232080
                )
            }
        }
    }

    object MyPagePrivateContentKt {
        val linkItemRowLambda: @Composable () -> Unit = {
            Column {
                // The icon slot is filled with myInfoLogoutLambda, which renders the coin amount
                // as headline text, not a logout control.
                MyInfoCard(
                    "내 코인",
                    com.tortario.qanda.menu.R.drawable.ic_my_coin,
                    icon = myInfoLogoutLambda
                )
                // parentLinkLambda fills this slot with body text in the theme's link color.
                MyInfoCard(
                    "계정 연결",
                    com.tortario.qanda.menu.R.drawable.ic_my_connect_parent,
                    icon = parentLinkLambda
                )
            }
        }

        val myInfoLogoutLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "15,000",
                color = QandaTheme.colors.primaryText,
                style = QandaTheme.typography.headline
            )
        }

        val parentLinkLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = "\ubd80\ubaa8\ub2d8 \uacc4\uc815 \uc5f0\uacb0",
                color = QandaTheme.colors.linkText,
                style = QandaTheme.typography.body
            )
        }

        /**
         * Takes its text from the com.tortario.qanda.menu resources, while the badge below reads
         * from com.tortario.menu. These are separate R classes, so each string must exist in its
         * own module.
         */
        val myInfoCoinLambda: @Composable RowScope.() -> Unit = {
            TitleBadge(text = stringResource(com.tortario.qanda.menu.R.string.menu_text_coin_coming_soon))
        }

        val myInfoBadgeLambda: @Composable RowScope.() -> Unit = {
            TitleBadge(text = stringResource(com.tortario.menu.R.string.menu_text_student))
        }
    }
}
