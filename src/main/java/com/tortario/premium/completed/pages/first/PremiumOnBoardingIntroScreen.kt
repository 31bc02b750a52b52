/*
 * Builds the first premium onboarding page in Compose from a view model's UI state.
 * PremiumOnBoardingIntroScreen collects uiState, loads the profile image through Coil as a
 * circle-cropped painter, and picks one of two content variants by isCalendarVisible. The plain
 * variant shows a crowned avatar, the nickname and a greeting. The calendar variant adds a
 * bordered card with an eight-day trial calendar, a last-day notice and a reminder checkbox. Taps
 * on that checkbox reach the view model only as an event, so the box shows whatever
 * isPushNotificationAllowed the next state holds.
 */
package com.tortario.premium.completed.pages.first

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.tortario.premium.R
import com.tortario.premium.completed.pages.first.PremiumOnBoardingIntroViewModelInterface.Event
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.highlightFontFamily

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Draws the profile image inside a bordered circle with a crown badge over its corner.
 */
@Composable
fun PremiumCrownProfileImage(
    profileImagePainter: Painter
) {
    // The outer Box uses its default top-start alignment, so the crown is drawn after the avatar
    // and overlaps its top-left corner.
    Box {
        Box(
            modifier = Modifier
                .size(100.dp)
                .border(2.dp, QandaTheme.colors.background, CircleShape)
        ) {
            // An 87dp image aligned CenterEnd in the 100dp box sits flush against the right side,
            // leaving 13dp free on the left and 6.5dp above and below.
            Image(
                profileImagePainter,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(87.dp)
            )
        }

        Image(
            painterResource(R.drawable.header_premium_crown),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .padding(2.dp)
        )
    }
}

/**
 * Emits its children as siblings with no container of its own, so the caller's Column stacks them
 * and centers them horizontally.
 */
@Composable
fun PremiumOnBoardingFirstPageContent(
    profileImagePainter: Painter,
    nickname: String
) {
    PremiumCrownProfileImage(profileImagePainter)
    Spacer(
        modifier = Modifier.height(20.dp)
    )
    Text(
        text = nickname,
        style = QandaTheme.typography.TitleMedium(),
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The greeting is a fixed two-line string in code rather than a string resource, so it does
    // not change with the app's locale.
    Text(
        text = "콴다 프리미엄을 시작하기 전에\n" +
                "몇 가지만 살펴볼게요!",
        style = QandaTheme.typography.Body(),
        color = QandaTheme.colors.textPrimary,
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier.height(28.dp))
}
/**
 * Like the plain variant, this emits loose siblings, so the caller's layout decides how they are
 * stacked.
 */
@Composable
fun PremiumOnBoardingFirstPageContentWithCalendar(
    profileImagePainter: Painter,
    nickname: String,
    isPushNotificationAllowed: Boolean,
    onAllowClick: () -> Unit
) {
    Image(painter = profileImagePainter, contentDescription = null, modifier = Modifier.size(60.dp))
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(id = R.string.premium_free_trial_intro_title, nickname),
        style = QandaTheme.typography.TitleMedium(),
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier.height(8.dp))

    Text(
        text = stringResource(id = (R.string.premium_free_trial_intro_description)),
        style = QandaTheme.typography.Body(),
        color = QandaTheme.colors.textTeritary,
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(28.dp))
    val configuration = LocalConfiguration.current
    // A width from 0 to 600dp fills the row, as on a 411dp phone. An 800dp tablet gets a card of
    // at most 328dp.
    val responsiveModifier = if (configuration.screenWidthDp in 0..600) {
        Modifier.fillMaxWidth()
    } else {
        Modifier.sizeIn(maxWidth = 328.dp)
    }
    Column(
        modifier = responsiveModifier
            .border(1.dp, QandaTheme.colors.border, RoundedCornerShape(12.dp))
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // remember keeps the time from the first composition, so the calendar days do not move on
        // later recompositions.
        val todayInMillis = remember {
            mutableStateOf(System.currentTimeMillis())
        }
        PremiumFreeTrialCalendarUi(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            dayInMillis = (0..7).map {
                // Mapping 0..7 gives eight timestamps, today plus the next seven days, each 24
                // hours apart; for it = 3 the offset is 259,200,000 ms.
                TimeUnit.DAYS.toMillis(it.toLong()) + todayInMillis.value
            }
        )

        Spacer(modifier = Modifier.height(3.dp))

        Text(
            text = buildAnnotatedString {
                // This date is read from the clock at each composition, seven days ahead, and not
                // from todayInMillis. It is formatted as month/day with a short weekday name in
                // the default locale.
                val date = SimpleDateFormat("MM/dd(E)", Locale.getDefault()).format(
                    TimeUnit.DAYS.toMillis(7) + System.currentTimeMillis()
                )
                // The highlight span starts at character 7 and ends 8 characters after the date's
                // own end. For a 10-character formatted date it covers 7 to 25, so it lines up
                // with the date only when the resource text places the date at offset 7.
                append(
                    stringResource(
                        id = R.string.premium_free_trial_intro_calendar_last_day,
                        date
                    )
                )
                // Emphasizes the date part of the localized sentence
                addStyle(
                    SpanStyle(
                        color = QandaTheme.colors.textPrimary,
                        fontFamily = highlightFontFamily()
                    ),
                    start = 7,
                    end = date.length + 7 + 8
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = QandaTheme.typography.Caption(),
            color = QandaTheme.colors.primary
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The interaction source is remembered, and the click passes a null indication, so the row
        // shows no ripple on tap.
        val checkBoxInteractionSource = remember {
            MutableInteractionSource()
        }
        Row(
            modifier = Modifier
                .clickable(checkBoxInteractionSource, null) {
                    // Only reports the tap; the checkbox changes only when the caller passes a new
                    // isPushNotificationAllowed.
                    onAllowClick()
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Fades between the on and off checkbox drawables whenever the flag flips.
            Crossfade(targetState = isPushNotificationAllowed) {
                Image(
                    if (it) {
                        painterResource(id = R.drawable.ic_checkbox_on)
                    } else {
                        painterResource(id = R.drawable.ic_checkbox_off)
                    },
                    contentDescription = null
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = stringResource(id = R.string.premium_free_trial_intro_calendar_reminder),
                style = QandaTheme.typography.Caption(),
                color = QandaTheme.colors.primary
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
    Spacer(modifier = Modifier.height(50.dp))
}


@Composable
fun PremiumOnBoardingIntroScreen(
    viewModel: PremiumOnBoardingIntroViewModelInterface,
) {
    // collectAsState recomposes this screen on every new state from the view model.
    val uiState = viewModel.uiState.collectAsState()
    // The request is rebuilt on each composition with the state's profileImage as its data. The
    // circle crop gives the avatar its round shape before it is drawn.
    val profileImagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current).apply {
            data(uiState.value.profileImage)
            transformations(CircleCropTransformation())
        }.build()
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // The column spans the full width and is centered vertically in the full-screen Box, with
        // its children centered horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(alignment = Alignment.CenterEnd),
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // isCalendarVisible alone decides which variant is shown. The nickname and image go to
            // either variant, and only the calendar variant gets the push flag and the tap
            // handler.
            if (uiState.value.isCalendarVisible) {
                PremiumOnBoardingFirstPageContentWithCalendar(
                    profileImagePainter,
                    uiState.value.nickname,
                    uiState.value.isPushNotificationAllowed,
                    onAllowClick = {
                        viewModel.dispatchEvent(Event.SetPushNotificationAllowState)
                    },
                )
            } else {
                PremiumOnBoardingFirstPageContent(
                    profileImagePainter,
                    uiState.value.nickname
                )
            }
        }
    }
}
