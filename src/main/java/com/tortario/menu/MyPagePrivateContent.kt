/*
 * Builds the private part of a My Page screen in Compose: a profile card with a coin row and, for
 * the Korean locale only, a pairing row; then a premium or ad-free service card; then an optional
 * banner ad. State comes in through parameters and StateFlows. premiumStatus is collected
 * separately in several places, so each reader recomposes on its own when the status changes.
 * Purchase screens open through one activity result launcher, and its callback asks the caller to
 * refresh the premium status after they return.
 */
package com.tortario.menu

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.BannerView
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.getDecimalFormat
import com.tortario.qanda.design.Blue as PrimaryBlue
import androidx.compose.foundation.clickable
import com.tortario.qanda.design.QandaBadge
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.log.logger.MainMyPageMenuLogger
import com.tortario.qanda.log.screen.MyPageScreenName
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import kotlinx.coroutines.flow.StateFlow

/**
 * Lays out its sections top to bottom inside a Column that gets the caller's modifier. Clicks
 * either start activities directly or call the lambdas passed in.
 */
@Composable
fun MyPagePrivateContent(
  modifier: Modifier = Modifier,
  bannerLogger: BannerLogger,
  menus: Menus,
  bannerAd: StateFlow<BannerAd?>,
  premiumFirebaseLogger: PremiumFirebaseLogger,
  premiumLandingWebUrl: () -> String,
  premiumStatus: StateFlow<MenuPremiumStatus>,
  onUpdatePremiumStatus: () -> Unit,
  isSubscribed: Boolean,
  coinCount: Int?,
  coinSuffix: String?,
  mainMyPageMenuLogger: MainMyPageMenuLogger,
  appLocale: AppLocale,
  couponCountRes: Int,
  exposeAdFreeBanner: (MenuPremiumStatus) -> Unit,
  onChangeProfile: () -> Unit
) {
  val context = LocalContext.current
  // The launcher is registered once for this composition position. Its callback ignores the
  // returned result and only calls onUpdatePremiumStatus, so any purchase outcome leads to a
  // re-read of the status.
  val premiumActivityResultContract =
    rememberLauncherForActivityResult(contract = PremiumPurchaseResultContract()) {
      onUpdatePremiumStatus()
    }
  Column(
    modifier = modifier
  ) {
    Spacer(Modifier.fillMaxWidth().height(8.dp))

    // "<school> <count> <suffix>", blank parts left out of the trimmed result
    val description = if (isSubscribed) {
      ""
    } else {
      // A null coinCount yields an empty count. For example, school "A", a formatted count "5" and
      // a null suffix give "A 5 ", which trims to "A 5".
      val countText = coinCount?.let { context.getString(couponCountRes, it) } ?: ""
      // Null and empty school names both become an empty string, so no "null" text can reach the
      // description.
      val schoolName = menus.schoolName.takeUnless { it.isNullOrEmpty() } ?: ""
      val suffix = coinSuffix.takeUnless { it.isNullOrEmpty() } ?: ""
      "$schoolName $countText $suffix".trim()
    }
    val title = stringResource(2132017906)
    // Calls the longer MyInfoCard overload. Its composable lambda argument holds the coin row and
    // the Korean-only pairing row, and the premium status flow and profile-change callback are
    // passed through unchanged.
    MyInfoCard(
      appLocale,
      menus.profileImageUri,
      menus.nickname,
      description,
      {
        // Logs the "my_coin" click before starting the coin shop activity on its HISTORY page.
        MyInfoCard(
          text = stringResource(2132018574),
          iconRes = 2131232079,
          onClick = {
            mainMyPageMenuLogger.viewLogger.logClick(
              screenName = MyPageScreenName,
              screenComponentName = "my_coin"
            )
            context.startActivity(
              CoinShopActivity.newIntent(context, CoinShopPage.HISTORY, false)
            )
          },
          arrowColorFilter = ColorFilter.tint(QandaTheme.colors.primary)
        ) {
          // menus.coin is a String. A null value, non-numeric text such as "12a" or a value above
          // Int range such as "3000000000" makes toIntOrNull return null, so "-" is shown instead
          // of a formatted number.
          Text(
            text = menus.coin?.toIntOrNull()?.getDecimalFormat() ?: "-",
            color = QandaTheme.colors.primary,
            style = QandaTheme.typography.body
          )
        }

        // The pairing row is emitted only for AppLocale.KOREAN. Other locales see just the coin
        // row.
        if (appLocale == AppLocale.KOREAN) {
          MyInfoCard(
            text = stringResource(2132017267),
            iconRes = 2131232131,
            onClick = {
              context.startActivity(
                QandaPairingWebActivity.createIntent(
                  context,
                  QandaPairingFirebaseLogger.From.MY_TAB_PAIRING.value
                )
              )
            }
          ) {
            // The caption under the pairing row depends only on isSubscribed, not on the premium
            // status flow.
            Text(
              text = stringResource(if (isSubscribed) 2132019561 else 2132018733),
              color = QandaTheme.colors.textSecondary,
              style = QandaTheme.typography.caption2
            )
          }
        }
      },
      title,
      premiumStatus,
      { onChangeProfile() }
    )

    // The two branches differ in where the card leads. KOREAN goes through navigateToPremium with
    // the logger and landing URL supplier. Every other locale launches the ad-free Membership
    // purchase with the MY_PAGE entry point and also reports card exposure.
    when (appLocale) {
      AppLocale.KOREAN -> {
        // This snapshot drives the badge after the title. premiumStatusText collects the same flow
        // on its own to pick the subtitle.
        val status by premiumStatus.collectAsState()
        Spacer(Modifier.fillMaxWidth().height(24.dp))
        ServiceCard(
          if (status == MenuPremiumStatus.UNSUBSCRIBED) Modifier else Modifier,
          premiumStatusText(premiumStatus, appLocale),
          {
            // navigateToPremium receives the flow itself, not the status snapshot, together with
            // the shared launcher, so a purchase made from here also triggers
            // onUpdatePremiumStatus.
            navigateToPremium(
              premiumFirebaseLogger,
              premiumActivityResultContract,
              premiumStatus,
              premiumLandingWebUrl
            )
          }
        ) {
          Image(
            painter = painterResource(2131232145),
            contentDescription = null
          )
          Spacer(Modifier.width(8.dp))
          // weight(1f) gives the title all leftover width, which keeps the status badge or label
          // at the end of the row.
          Text(
            text = stringResource(2132018880),
            modifier = Modifier.weight(1f),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.headline
          )
          // UNSUBSCRIBED adds nothing after the title. The other three statuses each add one badge
          // or caption with an 8dp gap on both sides.
          when (status) {
            MenuPremiumStatus.FREE_TRIAL -> {
              Spacer(Modifier.width(8.dp))
              QandaBadge(
                containerColor = Color(0xFFF5FBFF),
                contentColor = PrimaryBlue
              ) {
                Text(
                  text = stringResource(R.string.premium_free_trial),
                  style = QandaTheme.typography.caption2
                )
              }
              Spacer(Modifier.width(8.dp))
            }

            MenuPremiumStatus.PAIR_SUBSCRIBED -> {
              Spacer(Modifier.width(8.dp))
              Text(
                text = stringResource(2132018561),
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.caption2
              )
              Spacer(Modifier.width(8.dp))
            }

            MenuPremiumStatus.SUBSCRIBED -> {
              Spacer(Modifier.width(8.dp))
              Text(
                text = stringResource(2132018563),
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.caption2
              )
              Spacer(Modifier.width(8.dp))
            }

            MenuPremiumStatus.UNSUBSCRIBED -> {}
          }
        }
      }

      else -> {
        val status by premiumStatus.collectAsState()
        Spacer(Modifier.fillMaxWidth().height(24.dp))
        ServiceCard(
          if (status == MenuPremiumStatus.UNSUBSCRIBED) Modifier else Modifier,
          premiumStatusText(premiumStatus, appLocale),
          {
            // Unlike the Korean branch, this launch logs nothing through premiumFirebaseLogger.
            premiumActivityResultContract.launch(
              PremiumPurchaseNavigation.AdFree.Membership(
                PremiumPurchaseNavigation.AdFree.EntryPoint.MY_PAGE
              )
            )
          }
        ) {
          Image(
            painter = painterResource(2131232033),
            contentDescription = null
          )
          Spacer(Modifier.width(8.dp))
          Text(
            text = stringResource(2132017330),
            modifier = Modifier.weight(1f),
            color = QandaTheme.colors.textPrimary,
            maxLines = 1,
            style = QandaTheme.typography.headline
          )
          // Reports the ad-free card exposure once, with the status at that time
          LaunchedEffect(Unit) {
            exposeAdFreeBanner(status)
          }
          // PAIR_SUBSCRIBED and UNSUBSCRIBED both fall into else, so in non-Korean locales a pair
          // subscription shows no label here.
          when (status) {
            MenuPremiumStatus.FREE_TRIAL -> {
              Spacer(Modifier.width(8.dp))
              QandaBadge(
                containerColor = Color(0xFFF5FBFF),
                contentColor = PrimaryBlue
              ) {
                Text(
                  text = stringResource(R.string.premium_free_trial),
                  style = QandaTheme.typography.caption2
                )
              }
              Spacer(Modifier.width(8.dp))
            }

            MenuPremiumStatus.SUBSCRIBED -> {
              Spacer(Modifier.width(8.dp))
              Text(
                text = stringResource(2132017331),
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.caption2
              )
              Spacer(Modifier.width(8.dp))
            }

            else -> {}
          }
        }
      }
    }

    // While the flow holds null, neither the banner nor its leading 24dp spacer is emitted.
    val ad by bannerAd.collectAsState()
    if (ad != null) {
      Spacer(Modifier.fillMaxWidth().height(24.dp))
      // Binding happens only in factory, which AndroidView runs when it first creates the view.
      // There is no update block, so a later, different non-null ad is not re-bound into an
      // existing view.
      AndroidView(
        factory = {
          BannerView(it, null).apply {
            setRadius(8)
            // ad is a delegated property, so it cannot be smart-cast. checkNotNull reads its
            // current value and throws IllegalStateException if it became null before the factory
            // ran.
            bind(
              ScreenName.MY_PAGE,
              EventName(screenName = MyPageScreenName),
              checkNotNull(ad),
              bannerLogger
            )
          }
        },
        modifier = Modifier.fillMaxWidth()
      )
    }

    Spacer(Modifier.fillMaxWidth().height(24.dp))
  }
}

/**
 * Draws one tappable row: a tinted icon, a text that takes the free width, an optional content
 * slot and an arrow. The 16dp Spacer is emitted outside the Row into the caller's layout, so in a
 * Column it stacks above the row and is not part of the click area.
 */
@Composable
fun MyInfoCard(
  text: String,
  @DrawableRes iconRes: Int,
  onClick: () -> Unit = {},
  arrowColorFilter: ColorFilter = ColorFilter.tint(QandaTheme.colors.icon),
  content: (@Composable RowScope.() -> Unit)?
) {
  Spacer(Modifier.height(16.dp))
  Row(
    modifier = Modifier.fillMaxWidth().clickable { onClick() },
    verticalAlignment = Alignment.CenterVertically
  ) {
    Image(
      painter = painterResource(iconRes),
      contentDescription = null,
      colorFilter = ColorFilter.tint(QandaTheme.colors.textPrimary)
    )
    Spacer(Modifier.width(7.dp))
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = QandaTheme.colors.textPrimary,
      style = QandaTheme.typography.body
    )
    // A null content removes the slot and both of its 8dp spacers, so the text runs straight up to
    // the arrow.
    if (content != null) {
      Spacer(Modifier.width(8.dp))
      content()
      Spacer(Modifier.width(8.dp))
    }
    // Trailing arrow
    Image(
      painter = painterResource(2131232068),
      contentDescription = null,
      colorFilter = arrowColorFilter
    )
  }
}

/**
 * The border is applied before the padding, so the 1dp outline wraps the padded area and the
 * padding sits inside it. The text and the outline share the same color.
 */
@Composable
private fun OutlineBadge(
  modifier: Modifier = Modifier,
  color: Color,
  @StringRes textRes: Int
) {
  Box(
    modifier = modifier
      .border(1.dp, color, RoundedCornerShape(4.dp))
      .padding(horizontal = 8.dp, vertical = 2.dp)
  ) {
    Text(
      text = stringResource(textRes),
      color = color,
      style = QandaTheme.typography.caption1
    )
  }
}

/**
 * Uses the default onClick and the default arrow tint, showing how the trailing lambda fills the
 * content slot.
 */
@Preview
@Composable
private fun PreviewCoinCard() {
  QandaTheme {
    MyInfoCard(
      text = "Coin",
      iconRes = 2131232079
    ) {
      Text(text = "1,000")
    }
  }
}

/**
 * Maps the status to one of four string ids using two factors: subscribed-like or not, and Korean
 * or not. For example, PAIR_SUBSCRIBED in KOREAN gives the same text as SUBSCRIBED in KOREAN.
 */
@Composable
fun premiumStatusText(premiumStatus: StateFlow<MenuPremiumStatus>, appLocale: AppLocale): String {
  val status by premiumStatus.collectAsState()
  // The id is recomputed only when the collected status changes, and stringResource resolves it on
  // each recomposition.
  val textRes = remember(status) {
    when (status) {
      MenuPremiumStatus.SUBSCRIBED, MenuPremiumStatus.PAIR_SUBSCRIBED ->
        if (appLocale == AppLocale.KOREAN) 2132018569 else 2132018567

      // FREE_TRIAL is grouped with UNSUBSCRIBED here, even though the service cards show a
      // separate badge for it.
      MenuPremiumStatus.FREE_TRIAL, MenuPremiumStatus.UNSUBSCRIBED ->
        if (appLocale == AppLocale.KOREAN) 2132018568 else 2132018566
    }
  }
  return stringResource(textRes)
}
