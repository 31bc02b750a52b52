/*
 * Builds the private part of the menu screen as one column: a profile card, a service banner for
 * some locales, a row of two tiles, and an ad banner once an ad exists. The purchase launcher made
 * at the top is shared by the tile clicks, and its result callback asks the caller to refresh
 * premium status. The app locale picks both the service banner and which two tiles the row shows,
 * with their destinations. PrimeCard draws each tile in that row.
 */
package com.tortario.menu

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.BannerView
import com.tortario.qanda.advertisement.utils.EventName
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.menu.model.Menus
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import kotlinx.coroutines.flow.StateFlow

/**
 * Premium status and the banner ad arrive as StateFlows. The ad is collected here, while the
 * premium status flow is only passed on to the profile card and the Korean premium click.
 */
@Composable
fun MenuPrivateContent(
  modifier: Modifier = Modifier,
  bannerLogger: BannerLogger,
  menus: Menus,
  bannerAd: StateFlow<BannerAd?>,
  premiumFirebaseLogger: PremiumFirebaseLogger,
  premiumLandingWebUrl: () -> String,
  premiumStatus: StateFlow<MenuPremiumStatus>,
  onUpdatePremiumStatus: () -> Unit,
  appLocale: AppLocale,
  onMyPageClick: () -> Unit,
) {
  // The launcher is registered on every composition, before any locale branch, so it exists for
  // whichever tile uses it. The callback ignores the returned value, so every delivered result
  // triggers a status refresh.
  val premiumLauncher =
    rememberLauncherForActivityResult(
      contract = PremiumPurchaseResultContract(),
    ) {
      onUpdatePremiumStatus()
    }

  // Captured during composition because the click lambdas below are not composable and cannot read
  // LocalContext themselves.
  val context = LocalContext.current

  Column(modifier = modifier) {
    Spacer(Modifier.fillMaxWidth().height(8.dp))

    // The subtitle is always the free-plan string here, whatever the premium status holds. The
    // status is handed over as the flow itself, not a collected value.
    MyInfoCard(
      appLocale = appLocale,
      profileImageUrl = menus.profileImageUri,
      name = menus.nickname,
      subtitle = stringResource(R.string.all_menu_free_plan_name),
      buttonTitle = stringResource(2132018571),
      premiumStatus = premiumStatus,
      block = onMyPageClick,
    )

    // Only KOREAN and VIETNAM get a service banner, each with its own 24dp spacer. Other locales
    // add nothing, so no empty gap appears.
    when (appLocale) {
      AppLocale.KOREAN -> {
        Spacer(Modifier.fillMaxWidth().height(24.dp))

        // The tutor link URI is turned into a string and opened as a deep link through the
        // context.
        ServiceCard(
          modifier = Modifier.fillMaxWidth(),
          title = stringResource(R.string.all_menu_exercise_check),
          onClick = { context.openDeepLink(menus.tutorLinkUri.toString()) },
        ) {
          Image(
            painter = painterResource(id = R.drawable.menu_service_exercise),
            contentDescription = null,
          )
        }
      }

      AppLocale.VIETNAM -> {
        Spacer(Modifier.fillMaxWidth().height(24.dp))

        // This banner has no title. Its click builds the app's main intent with the extra "page"
        // set to "business" and starts it.
        ServiceCard(
          modifier = Modifier.fillMaxWidth(),
          onClick = {
            val intent = AppNavigatorProvider.appNavigator.createMainIntent(context).putExtra("page", "business")
            context.startActivity(intent)
          },
        ) {
          Image(
            painter = painterResource(id = R.drawable.menu_merchandise_bnr_vi),
            contentDescription = null,
          )
        }
      }

      else -> Unit
    }

    Spacer(Modifier.fillMaxWidth().height(24.dp))

    Row {
      // Two cards side by side with an 8dp gap, the second one stretched to the row height.
      when (appLocale) {
        // In the Korean pair, the first tile hands the logger, launcher, status flow and
        // landing-URL supplier to navigateToPremium. The second opens the coin shop with a null
        // page.
        AppLocale.KOREAN -> {
          ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (firstCard, gap, secondCard) = createRefs()

            PrimeCard(
              modifier =
                Modifier.constrainAs(firstCard) {
                  start.linkTo(parent.start)
                  end.linkTo(gap.start)
                  // The first tile is linked to the gap and the gap to both tiles, so the three
                  // form a horizontal chain and the two tiles share what is left after the 8dp
                  // gap. For example, a 328dp row gives each tile 160dp.
                  width = Dimension.fillToConstraints
                },
              title = stringResource(2132018880),
              iconRes = 2131232145,
              onClick = {
                navigateToPremium(
                  premiumFirebaseLogger,
                  premiumLauncher,
                  premiumStatus,
                  premiumLandingWebUrl,
                )
              },
            )

            Spacer(
              Modifier.width(8.dp).constrainAs(gap) {
                start.linkTo(firstCard.end)
                end.linkTo(secondCard.start)
              },
            )

            PrimeCard(
              modifier =
                Modifier.constrainAs(secondCard) {
                  start.linkTo(gap.end)
                  end.linkTo(parent.end)
                  // The first tile has no vertical links, so its wrapped height sets the layout
                  // height. The second tile is then stretched to it, which keeps both tiles equal
                  // when their titles wrap to different line counts.
                  top.linkTo(parent.top)
                  bottom.linkTo(parent.bottom)
                  width = Dimension.fillToConstraints
                  height = Dimension.fillToConstraints
                },
              title = stringResource(2132017528),
              iconRes = 2131232080,
              onClick = {
                context.startActivity(
                  CoinShopActivity.newIntent(context, null, false),
                )
              },
            )
          }
        }

        else -> {
          // For every other locale, the first tile launches the ad-free membership purchase
          // directly with the MY_PAGE entry point. The second opens the coin shop on its
          // MEMBERSHIP page.
          ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (firstCard, gap, secondCard) = createRefs()

            PrimeCard(
              modifier =
                Modifier.constrainAs(firstCard) {
                  start.linkTo(parent.start)
                  end.linkTo(gap.start)
                  width = Dimension.fillToConstraints
                },
              title = stringResource(2132017330),
              iconRes = 2131232033,
              onClick = {
                premiumLauncher.launch(
                  PremiumPurchaseNavigation.AdFree.Membership(
                    PremiumPurchaseNavigation.AdFree.EntryPoint.MY_PAGE,
                  ),
                )
              },
            )

            Spacer(
              Modifier.width(8.dp).constrainAs(gap) {
                start.linkTo(firstCard.end)
                end.linkTo(secondCard.start)
              },
            )

            PrimeCard(
              modifier =
                Modifier.constrainAs(secondCard) {
                  start.linkTo(gap.end)
                  end.linkTo(parent.end)
                  top.linkTo(parent.top)
                  bottom.linkTo(parent.bottom)
                  width = Dimension.fillToConstraints
                  height = Dimension.fillToConstraints
                },
              title = stringResource(2132017550),
              iconRes = 2131232081,
              onClick = {
                context.startActivity(
                  CoinShopActivity.newIntent(context, CoinShopPage.MEMBERSHIP, false),
                )
              },
            )
          }
        }
      }
    }

    // Collecting the flow makes this composable recompose whenever the ad changes, including
    // changes between null and non-null.
    val bannerAdState = bannerAd.collectAsState()
    // The banner and its leading spacer are only added while an ad is present. When the value goes
    // back to null, both leave the composition.
    if (bannerAdState.value != null) {
      Spacer(Modifier.fillMaxWidth().height(24.dp))

      // The factory runs only when the view is created, and there is no update block. The view
      // keeps the ad it was first bound with for as long as it stays in composition.
      AndroidView(
        factory = { context ->
          BannerView(context, null).also {
            it.setRadius(8)
            // The state is read again inside the factory. checkNotNull throws
            // IllegalStateException if the value became null between the check above and view
            // creation.
            it.bind(
              ScreenName.ALL_MENU,
              EventName(screenName = GnbTabScreenName.MenuScreenName),
              checkNotNull(bannerAdState.value),
              bannerLogger,
            )
          }
        },
        modifier = Modifier.fillMaxWidth(),
      )
    }

    // A trailing spacer is always added, so the column ends with 24dp whether or not the banner
    // shows.
    Spacer(Modifier.fillMaxWidth().height(24.dp))
  }
}

/**
 * A clickable, rounded Material3 card with an icon centred above its title. onClick defaults to
 * doing nothing, which the preview relies on.
 */
@Composable
internal fun PrimeCard(
  modifier: Modifier = Modifier,
  title: String,
  iconRes: Int,
  onClick: () -> Unit = {},
) {
  Card(
    onClick = onClick,
    modifier = modifier,
    shape = RoundedCornerShape(12.dp),
    colors = CardDefaults.cardColors(
      containerColor = QandaTheme.colors.surface,
    ),
    content = {
      Column(
        modifier = Modifier
          .padding(
            top = 17.dp,
            bottom = 14.dp,
          )
          .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        Image(
          painter = painterResource(id = iconRes),
          contentDescription = null,
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The title spans the card width minus 8dp on each side. It is cut to two lines with an
        // ellipsis, so long translations cannot grow the tile beyond that.
        Text(
          text = title,
          modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = QandaTheme.typography.body,
        )
      }
    },
  )
}

/**
 * Shows the tile in the theme so its surface colour and body typography come from QandaTheme,
 * using a placeholder title and one of the tile icons.
 */
@Preview
@Composable
private fun PreviewPrimeCard() {
  QandaTheme {
    PrimeCard(
      title = "Title",
      iconRes = 2131232145,
    )
  }
}
