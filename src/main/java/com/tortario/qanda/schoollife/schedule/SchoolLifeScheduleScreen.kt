/*
 * Shows the school timetable screen: a route reads the view model's snackbar, timetable, user and
 * UI-state flows and hands plain values and callbacks to a stateless screen. The screen's scaffold
 * has an app bar menu for share, save and reset, and a body chosen by the UI state. It also has a
 * reset confirmation dialog. One remembered Picture is shared by the content and the menu: the
 * content records the timetable body into it on every draw, and the share and save actions receive
 * that same instance. On back press the timetables are regrouped by date and passed to
 * finishScreen, so the caller gets a map keyed by date rather than by the original Int keys.
 */
package com.tortario.qanda.schoollife.schedule

import android.graphics.Picture
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortario.qanda.R
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaErrorView
import com.tortario.qanda.design.QandaLoadingView
import com.tortario.qanda.design.QandaSmallAppBar
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimeTableType
import com.tortario.qanda.schoollife.SchoolLifeScheduleViewModel
import com.tortario.qanda.schoollife.SnackbarType
import java.util.Date
import timber.log.Timber

@Composable
fun SchoolLifeScheduleRoute(
    scheduleViewModel: SchoolLifeScheduleViewModel,
    navigateEditSchedule: () -> Unit,
    onRefresh: () -> Unit,
    onShareImage: (Picture) -> Unit,
    onSaveImage: (Picture) -> Unit,
    finishScreen: (Map<Date, List<SchoolTimetable>>) -> Unit
) {
    // The snackbar flow starts as NONE so no snackbar shows before the first event arrives.
    val snackbarState by scheduleViewModel.snackbarEventFlow.collectAsStateWithLifecycle(initialValue = SnackbarType.NONE)
    val schedules by scheduleViewModel.timetablesFlow.collectAsStateWithLifecycle()
    val me by scheduleViewModel.userFlow.collectAsStateWithLifecycle()
    val uiState by scheduleViewModel.uiStateFlow.collectAsStateWithLifecycle()

    val schoolId = me.school?.id
    // Without a school id, the school detail is passed as null to the profile. Otherwise it is the
    // user's school year, which the profile shows through the grade string.
    val schoolDetail = if (schoolId == null) {
        null
    } else {
        // A user with a school but no grade also yields null here, because the let only runs on a
        // non-null grade.
        me.grade?.let { scheduleViewModel.schoolGradeRepository.getGradeYear(it) }
    }
    // getColorSet returns a Result: a failure is only logged at debug level, and the screen then
    // gets an empty theme list instead of an error state.
    val schoolLifeColorSet = scheduleViewModel.getSchoolLifeColorSet.getColorSet()
        .onFailure { throwable ->
            Timber.d(
                throwable
            )
        }
        .getOrDefault(emptyList())

    // These lambdas only forward to the view model, so the stateless screen can be previewed and
    // used without one.
    val onRefreshMe = { scheduleViewModel.refreshMe() }
    val onRefreshSchedule = { scheduleViewModel.loadTimetables() }
    val onReset = { scheduleViewModel.resetSchedules() }
    // Every tracked interaction goes through here as a component name plus key/value extras, for
    // example "reset_popup" with ("button" to "reset").
    val onClick: (String, List<Pair<String, Any>>) -> Unit = { componentName, extras ->
        scheduleViewModel.trackScheduleClick(componentName, extras)
    }

    SchoolLifeScheduleScreen(
        uiState = uiState,
        type = snackbarState,
        scheduleList = schedules,
        schoolLifeColorSet = schoolLifeColorSet,
        me = me,
        theme = 2132018057,
        schoolDetail = schoolDetail,
        onRefreshMe = onRefreshMe,
        onRefreshSchedule = onRefreshSchedule,
        navigateEditSchedule = navigateEditSchedule,
        onRefresh = onRefresh,
        onShareImage = onShareImage,
        onSaveImage = onSaveImage,
        onReset = onReset,
        finishScreen = finishScreen,
        onClick = onClick
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolLifeScheduleScreen(
    uiState: UiState,
    type: SnackbarType = SnackbarType.NONE,
    scheduleList: Map<Int, List<SchoolTimetable>>,
    schoolLifeColorSet: List<SchoolLifeConfig.Theme>,
    me: User,
    theme: Int,
    schoolDetail: Int?,
    onRefreshMe: () -> Unit = {},
    onRefreshSchedule: () -> Unit = {},
    navigateEditSchedule: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onShareImage: (Picture) -> Unit = {},
    onSaveImage: (Picture) -> Unit = {},
    onReset: () -> Unit = {},
    finishScreen: (Map<Date, List<SchoolTimetable>>) -> Unit = {},
    onClick: (String, List<Pair<String, Any>>) -> Unit = { _, _ -> },
) {
    // Remembered once per composition, so the recording written by the content and the instance
    // given to share/save are the same object.
    val picture = remember { Picture() }
    // Saveable, so an open reset dialog stays open across configuration changes.
    var openResetDialog by rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }

    BackHandler {
        // Flattens every list in the Int-keyed map and regroups the items by their date, in the
        // order they appear. For example, lists {1: [a(D1), b(D2)], 2: [c(D1)]} become {D1: [a,
        // c], D2: [b]}.
        val schedule = mutableMapOf<Date, MutableList<SchoolTimetable>>()

        scheduleList.values.flatten().forEach { item ->
            schedule.getOrPut(item.date) { mutableListOf() }.add(item)
        }
        finishScreen(schedule)
    }

    // Keyed on the snackbar type, the effect restarts only when the type changes. showSnackbar
    // suspends until the snackbar is dismissed or times out.
    LaunchedEffect(key1 = type) {
        when (type) {
            SnackbarType.RESET -> {
                snackbarHostState.showSnackbar(
                    message = "시간표를 초기화 하였습니다.",
                    duration = SnackbarDuration.Short,
                )
            }
            else -> null
        }
    }

    Scaffold(
        topBar = {
            var isMenuExpanded by remember { mutableStateOf(false) }
            QandaSmallAppBar(
                title = "시간표",
                actions = {
                    IconButton(onClick = { isMenuExpanded = true }) {
                        // The icon button only opens the menu. The dropdown's positional lambdas
                        // are, in order, dismiss, share, save image and reset.
                        Icon(painterResource(R.drawable.ic_more_vertical), "more")
                    }
                    SchoolLifeScheduleAppBarDropDownMenu(
                        isMenuExpanded,
                        { isMenuExpanded = false },
                        {
                            // Each menu action reports its click before acting. Share and save
                            // pass whatever the picture last recorded.
                            onClick("share", emptyList())
                            onShareImage(picture)
                        },
                        {
                            onClick("save_image", emptyList())
                            onSaveImage(picture)
                        },
                        {
                            onClick("reset", emptyList())
                            // Reset does not reset immediately. It only opens the confirmation
                            // dialog below.
                            openResetDialog = true
                        }
                    )
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) {
                // The colors are inverted on purpose relative to the screen: the primary text
                // color is the container and the surface color is the content.
                Snackbar(
                    containerColor = QandaTheme.colors.textPrimary,
                    contentColor = QandaTheme.colors.surface,
                    shape = RoundedCornerShape(14.dp)
                ) {
                    Text(text = it.visuals.message, style = QandaTheme.typography.subheadline)
                }
            }
        },
        containerColor = QandaTheme.colors.background
    ) { paddings ->
        when (uiState) {
            UiState.Loading -> {
                QandaLoadingView(
                    modifier = Modifier.fillMaxSize()
                )
            }
            UiState.Error -> {
                // The retry button reloads only the timetables, not the user.
                QandaErrorView(
                    modifier = Modifier.fillMaxSize(),
                    titleRes = 2132017950,
                    messageRes = 2132017949,
                    buttonTextRes = 2132017453,
                    onClick = { onRefreshSchedule() }
                )
            }
            UiState.Success -> {
                SchoolLifeScheduleContent(
                    paddings,
                    scheduleList = scheduleList,
                    schoolLifeColorSet = schoolLifeColorSet,
                    theme = theme,
                    picture = picture,
                    me = me,
                    schoolDetail = schoolDetail,
                    onRefreshMe = onRefreshMe,
                    onRefreshSchedule = onRefreshSchedule,
                    navigateEditSchedule = navigateEditSchedule,
                    onRefresh = onRefresh
                )
            }
            // Idle and any other state draw nothing in the content area, but the reset dialog
            // below can still appear.
            UiState.Idle -> {}
            else -> {}
        }
        // Drawn after the state-specific content and independent of uiState, so it overlays
        // whatever is shown.
        if (openResetDialog) {
            QandaAlertDialog(
                title = "시간표 초기화",
                text = "시간표를 초기화할 경우, 모든 과목이 학교에서 입력한 과목으로 변경됩니다.",
                confirmLabel = "초기화",
                dismissLabel = "취소",
                onConfirmed = {
                    onClick("reset_popup", listOf("button" to "reset"))
                    onReset()
                },
                onCancel = { onClick("reset_popup", listOf("button" to "cancel")) },
                onDismissRequest = { openResetDialog = false }
            )
        }
    }
}

@Composable
private fun SchoolLifeScheduleContent(
    padding: PaddingValues,
    scheduleList: Map<Int, List<SchoolTimetable>>,
    schoolLifeColorSet: List<SchoolLifeConfig.Theme>,
    theme: Int,
    picture: Picture,
    me: User,
    schoolDetail: Int?,
    onRefreshMe: () -> Unit,
    onRefreshSchedule: () -> Unit,
    navigateEditSchedule: () -> Unit,
    onRefresh: () -> Unit,
) {
    Surface(
        modifier = Modifier.padding(padding),
        color = QandaTheme.colors.background,
        content = {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Largest number of actual classes on a single day, at least 1.
                val maxDay = remember(scheduleList) {
                    // Groups by date in the same way as the back handler, then counts entries
                    // whose type is not NONE per date. Example: one date with 6 entries, one of
                    // them NONE, gives 5; another with 7 real entries gives 7; the result is 7. An
                    // empty map gives 1.
                    val data = mutableMapOf<Date, MutableList<SchoolTimetable>>()
                    scheduleList.values.flatten().forEach { item ->
                        data.getOrPut(item.date) { mutableListOf() }.add(item)
                    }
                    // Wrapped in remember keyed on scheduleList, so the count is recomputed only
                    // when the schedule map changes.
                    mutableIntStateOf(
                        data.values.maxOfOrNull { times -> times.count { time -> time.type != TimeTableType.NONE } } ?: 1
                    )
                }

                SchoolLifeScheduleProfile(
                    me,
                    schoolDetail,
                    theme,
                    {
                        // Profile refresh runs the external refresh first, then reloads the user,
                        // then the timetables.
                        onRefresh()
                        onRefreshMe()
                        onRefreshSchedule()
                    }
                )

                // Records the body's drawing into the picture so it can be shared or saved as an image.
                val captureModifier = Modifier.drawWithCache {
                    // Size is read when the draw cache is built, and fractional pixels are
                    // truncated, for example 320.7 becomes 320.
                    val width = size.width.toInt()
                    val height = size.height.toInt()
                    onDrawWithContent {
                        // Each draw starts a fresh recording, so the picture always reflects the
                        // latest body rather than accumulating frames.
                        val pictureCanvas = Canvas(picture.beginRecording(width, height))
                        // The content is drawn into the picture's canvas instead of the screen's.
                        draw(this, layoutDirection, pictureCanvas, size) {
                            this@onDrawWithContent.drawContent()
                        }
                        picture.endRecording()
                        // Because drawContent went to the picture, the body appears on screen only
                        // through this drawPicture call. Removing it would leave the body blank
                        // while still capturing it.
                        drawIntoCanvas { canvas -> canvas.nativeCanvas.drawPicture(picture) }
                    }
                }

                // The body gets the capture modifier, so only the timetable body is recorded, not
                // the profile above it. It also gets the daily class count from maxDay.
                SchoolLifeScheduleBody(
                    false,
                    captureModifier,
                    { navigateEditSchedule() },
                    scheduleList,
                    maxDay.intValue,
                    schoolLifeColorSet
                )
            }
        }
    )
}

/**
 * Renders the Success path with an empty schedule, so maxDay falls back to 1 and the body shows no
 * entries.
 */
@Preview
@Composable
private fun SchoolLifeScheduleScreenPreview() {
    QandaTheme {
        SchoolLifeScheduleScreen(
            uiState = UiState.Success,
            scheduleList = emptyMap(),
            schoolLifeColorSet = emptyList(),
            me = previewUser(),
            theme = 2132018057,
            schoolDetail = null
        )
    }
}
