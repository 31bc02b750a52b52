/*
 * Shows the lectures of one live-class subject and acts on them: an ongoing lecture is joined as a
 * Zoom meeting, and an upcoming one opens an info dialog. Subscribing stores the same-teacher
 * lectures and sets an exact alarm three minutes before each start; unsubscribing deletes them,
 * cancels their alarms and clears their `selected` flags. `selectedLecture` is set on every join
 * and read later by the meeting loggers. `viewModel.lectures` is the list whose indices are used
 * for adapter row refreshes. A join only goes ahead once the shared SDK reports itself
 * initialized.
 */
package com.tortario.liveClass.subject

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core.common.share.ShareMessageBuilder
import app.core.liveclass.LiveClassLogger
import app.core.liveclass.LiveClassViewModelFactory
import app.core.liveclass.binding.LiveClassSubjectBinding
import app.core.liveclass.info.LiveClassInfoViewModel
import app.core.liveclass.subject.LiveClassAlarmObserver
import app.core.liveclass.subject.LiveClassJoinObserver
import app.core.liveclass.subject.LiveClassSubjectObserver
import app.core.liveclass.subject.LiveClassSubscriptionObserver
import app.core.liveclass.zoom.LiveClassLoggingEvent
import app.core.liveclass.zoom.ZoomMeetingOptionsHolder
import app.core.liveclass.zoom.ZoomSdkHolder
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.baseapp.getAlarmManager
import com.tortario.baseapp.logAppEvent
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.alarm.LiveClassPushAlarmReceiver
import com.tortario.liveClass.subject.dialog.lecture.LiveClassLectureInfoDialogFragment
import com.tortario.liveClass.zoom.InMeetingListener
import com.tortario.qanda.R
import com.tortario.qanda.log.di.LogEntryPoint
import core.app.liveclass.item.LiveClassItem
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import java.util.function.Consumer
import java.util.function.Supplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKRawDataMemoryMode

class LiveClassSubjectFragment :
    BaseMVVMFragment<LiveClassSubjectBinding, LiveClassSubjectViewModel>(R.layout.fragment_live_class_subject),
    MeetingServiceListener {

    /**
     * Scoped to this fragment, while `infoViewModel` below is shared with the host activity.
     */
    override val viewModel: LiveClassSubjectViewModel by viewModels { LiveClassViewModelFactory(requireContext()) }

    private val infoViewModel: LiveClassInfoViewModel by activityViewModels { LiveClassViewModelFactory(requireContext()) }

    val zoomSdk: ZoomSDK by lazy { ZoomSDK.getInstance() }

    /**
     * Read on first access; if the argument is missing, the cast of null to the non-null type
     * throws.
     */
    val subject: LiveClassSubject by lazy {
        arguments?.getSerializable("EXTRA_CATEGORY_ITEM") as LiveClassSubject
    }

    private val lectureId by lazy {
        arguments?.getString("EXTRA_LIVE_CLASS_LECTURE_ID")
    }

    val liveClassLogger: LiveClassLogger by lazy {
        LiveClassLogger(EntryPointAccessors.fromApplication(requireContext().applicationContext, LogEntryPoint::class.java).tracker())
    }

    /**
     * Built on first use, which is the first `joinMeeting` that gets past SDK initialization.
     * Closing or error only dismisses the progress dialog. The logging callback reads
     * `selectedLecture` when each event fires, so events are tagged with the most recently joined
     * lecture.
     */
    private val meetingListener: InMeetingListener by lazy {
        InMeetingListener(
            userProfile = viewModel.meInfo,
            closeListener = { dismissProgressDialog() },
            errorListener = { dismissProgressDialog() },
        ) { loggingEvent: LiveClassLoggingEvent ->
            val lecture = selectedLecture
            liveClassLogger.app.logAppEvent(
                "type" to loggingEvent.event.logName,
                "subject" to lecture?.subject?.name.toString(),
                "lecture_id" to lecture?.id.toString(),
                *loggingEvent.extras
            )
        }
    }

    /**
     * Assigned in `onViewCreated`; row refreshes are skipped while it is null.
     */
    var adapter: LiveClassSubjectAdapter? = null
    var meetingStateConsumer: Consumer<Boolean>? = null
    var isMeetingReadySupplier: Supplier<Boolean>? = null
    var selectedLecture: LiveClassLecture? = null

    /**
     * Wall-clock time in milliseconds at which the user was seen in the meeting; stays 0 until
     * then.
     */
    var meetingStartTime: Long = 0

    /**
     * Only collected if it is non-null when `onViewCreated` runs; assigning it later does not
     * start a collection.
     */
    var lectureFlow: MutableStateFlow<List<LiveClassLecture>>? = null

    /**
     * Ongoing lectures are logged and joined directly, while any other lecture goes through the
     * info dialog, which can still join, subscribe or unsubscribe.
     */
    fun onLectureClicked(lecture: LiveClassLecture) {
        if (lecture.isOngoing) {
            liveClassLogger.logLectureClick(subject.name, lecture.id)
            joinMeeting(lecture)
        } else {
            showUpComingLectureInfo(lecture)
        }
    }

    /**
     * The notification travels inside a nested Bundle under the outer extra key. The Intent
     * targets the receiver class explicitly, so the PendingIntents built from it here match each
     * other in `registerAlarm` and `unSubscribeLectures`.
     */
    fun createAlarmIntent(
        notification: LiveClassNotification
    ): Intent {
        val intent = Intent(requireContext(), LiveClassPushAlarmReceiver::class.java)
        intent.putExtra("KEY_LIVE_CLASS_FCM", Bundle().apply {
            putParcelable("KEY_LIVE_CLASS_BUNDLE_KEY", notification)
        })
        return intent
    }

    // Returns true when the SDK was not ready yet and its initialization has just been started.
    fun initZoomSdk(): Boolean {
        if (!zoomSdk.isInitialized) {
            val holder = synchronized(ZoomSdkHolder::class.java) {
                if (ZoomSdkHolder.instance == null) {
                    ZoomSdkHolder.instance = ZoomSdkHolder()
                }
                ZoomSdkHolder.instance!!
            }
            val context = requireContext()
            // A stored app language takes precedence; otherwise the device default language is
            // used.
            val locale = Locale(localStore.language ?: Locale.getDefault().language)
            if (!holder.sdk.isInitialized) {
                val initParams = ZoomSDKInitParams()
                initParams.appKey = "YOUR_ZOOM_APP_KEY"
                initParams.appSecret = "YOUR_ZOOM_APP_SECRET"
                initParams.enableLog = true
                initParams.enableGenerateDump = true
                initParams.logSize = 50
                initParams.domain = "zoom.us"
                initParams.videoRawDataMemoryMode = ZoomSDKRawDataMemoryMode.ZoomSDKRawDataMemoryModeStack
                holder.sdk.setSdkLocale(context, locale)
                holder.sdk.initialize(context, holder, initParams)
            }
            return true
        }
        return false
    }

    private fun showUpComingLectureInfo(lecture: LiveClassLecture) {
        val dialog = LiveClassLectureInfoDialogFragment()
        dialog.arguments = bundleOf("EXTRA_LIVE_CLASS_LECTURE" to lecture)
        dialog.joinListener = { joinMeeting(lecture) }
        dialog.subscribeListener = { doSubscribe(lecture) }
        dialog.unSubscribeListener = { doUnSubscribe(lecture) }
        dialog.show(parentFragmentManager, dialog::class.java.name)
    }

    /**
     * `selectedLecture` is recorded before the SDK check, so it is set even when the join is
     * skipped for initialization.
     */
    fun joinMeeting(lecture: LiveClassLecture) {
        selectedLecture = lecture
        if (initZoomSdk()) return
        // Removing before adding keeps the fragment registered once, even when the user joins
        // several times.
        zoomSdk.meetingService.removeListener(this)
        zoomSdk.meetingService.addListener(this)
        zoomSdk.apply {
            meetingSettingsHelper.enable720p(true)
            // Because the audio-choice dialog is suppressed, audio is connected explicitly via
            // VoIP in `onMeetingStatusChanged`.
            meetingSettingsHelper.disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(
                true
            )
            meetingSettingsHelper.disableShowVideoPreviewWhenJoinMeeting(true)
        }

        zoomSdk.inMeetingService.removeListener(meetingListener)
        zoomSdk.inMeetingService.addListener(meetingListener)
        val joinParams = JoinMeetingParams()
        val meetingLink = lecture.meetingId
        // Keeps only digit characters, so a value like "123 456-789" becomes "123456789".
        val actualMeetingNumber = meetingLink
            .filter { it.isDigit() }
            .toString()
        joinParams.meetingNo = actualMeetingNumber
        joinParams.displayName = viewModel.meInfo.nickname.toString()
        joinParams.password = lecture.passCode.toString()
        showProgressDialog(false)
        val meetingService = zoomSdk.meetingService
        val context = requireContext()
        // Join options are copied field by field from the shared start options, and some of them
        // are then forced to fixed values below.
        val startMeetingOptions = ZoomMeetingOptionsHolder.startMeetingOptions
        val joinMeetingOptions = JoinMeetingOptions()
        joinMeetingOptions.no_audio = startMeetingOptions.no_audio
        joinMeetingOptions.no_driving_mode = startMeetingOptions.no_driving_mode
        joinMeetingOptions.no_invite = startMeetingOptions.no_invite
        joinMeetingOptions.no_titlebar = startMeetingOptions.no_titlebar
        joinMeetingOptions.no_bottom_toolbar = startMeetingOptions.no_bottom_toolbar
        joinMeetingOptions.no_disconnect_audio = startMeetingOptions.no_disconnect_audio
        joinMeetingOptions.no_share = startMeetingOptions.no_share
        joinMeetingOptions.invite_options = startMeetingOptions.invite_options
        joinMeetingOptions.no_video = startMeetingOptions.no_video
        joinMeetingOptions.meeting_views_options = startMeetingOptions.meeting_views_options
        joinMeetingOptions.meeting_views_options = 96
        joinMeetingOptions.no_meeting_error_message = startMeetingOptions.no_meeting_error_message
        joinMeetingOptions.participant_id = startMeetingOptions.participant_id
        joinMeetingOptions.no_meeting_end_message = true
        joinMeetingOptions.no_webinar_register_dialog = true
        joinMeetingOptions.no_dial_in_via_phone = true
        joinMeetingOptions.no_dial_out_to_phone = true
        val ret = meetingService.joinMeetingWithParams(
            context,
            joinParams,
            joinMeetingOptions
        )
        // A nonzero result means the join request was not accepted, so no status callback will
        // close the spinner. On success, `onMeetingStatusChanged` or the in-meeting listener
        // dismisses it.
        if (ret != 0) {
            dismissProgressDialog()
        }
    }

    /**
     * Null or empty lists are ignored. The view model decides which lectures need an alarm, and
     * each one is scheduled once the view lifecycle is at least STARTED.
     */
    fun updateSubscription(lectures: List<LiveClassItem>?) {
        if (lectures.isNullOrEmpty()) return
        viewModel.updateSubscription(lectures) { lecture ->
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                registerAlarm(lecture)
            }
        }
    }

    /**
     * The progress dialog is dismissed on every status change. If the SDK reports itself
     * uninitialized, initialization is started again and the event is not logged.
     */
    override fun onMeetingStatusChanged(
        meetingStatus: MeetingStatus?,
        errorCode: Int,
        internalErrorCode: Int
    ) {
        dismissProgressDialog()
        if (initZoomSdk()) return
        liveClassLogger.app.logAppEvent(
            "type" to "user_meeting_status",
            "meeting_status" to meetingStatus?.name.toString(),
            "subject" to selectedLecture?.subject?.name.toString(),
            "lecture_id" to selectedLecture?.id.toString(),
            "nick_name" to viewModel.meInfo.nickname.toString()
        )
        // Only on entering the meeting does the listener get the user's own info, and the entrance
        // time is stamped and logged.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            meetingListener.myUserInfo = zoomSdk.inMeetingService.myUserInfo
            meetingStartTime = System.currentTimeMillis()
            liveClassLogger.app.logAppEvent(
                "type" to "entrance_class",
                "subject" to selectedLecture?.subject?.name.toString(),
                "lecture_id" to selectedLecture?.id.toString(),
                "entrance_time_ms" to meetingStartTime.toString()
            )
            zoomSdk.inMeetingService.inMeetingAudioController.connectAudioWithVoIP()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so alarms and row states are re-synced after the user returns from
        // a meeting or a dialog.
        updateSubscription(viewModel.lectures.value)
        updateSubscribePosition()
    }

    override fun onDestroy() {
        // Listeners are only added in `joinMeeting`, which always sets `selectedLecture` first. A
        // null lecture therefore means nothing was registered.
        if (selectedLecture != null && zoomSdk.isInitialized) {
            zoomSdk.meetingService?.removeListener(this)
            zoomSdk.inMeetingService?.removeListener(meetingListener)
        }
        super.onDestroy()
    }

    /**
     * The view model reports changed positions. Refreshes launch in the current view's lifecycle
     * scope, and nothing is launched if no view exists.
     */
    fun updateSubscribePosition() {
        viewModel.updateSubscribe(viewModel.lectures.value) { position ->
            viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Links the refresh layout to the list so that it can tell whether the list can still
        // scroll up.
        binding.swipeToRefresh.setChild(binding.rvContent)

        adapter = LiveClassSubjectAdapter(
            onItemViewClick = { (it as? LiveClassLecture)?.let { lecture -> viewModel.selectedLecture.value = lecture } },
            onSubscribeClick = { (it as? LiveClassLecture)?.let { lecture -> if (lecture.selected) doUnSubscribe(lecture) else doSubscribe(lecture) } },
            onShareClick = {
                ShareMessageBuilder(requireContext(), "home/live_class").apply {
                    setCommandId(4221)
                    setScreenName("live_class")
                    share(
                        getString(R.string.share),
                        getString(R.string.live_share_msg) + "\n",
                        emptyList()
                    )
                }
            }
        )

        binding.rvContent.adapter = adapter
        (binding.rvContent.itemAnimator as? SimpleItemAnimator)?.apply {
            // Disabling change animations lets the frequent `notifyItemChanged` calls rebind rows
            // in place, without a cross-fade.
            supportsChangeAnimations = false
        }

        binding.viewModel = viewModel

        viewModel.initTitles(
            onGoingTitle = requireContext().getString(R.string.live_status_ongoing),
            upComingTitle = requireContext().getString(R.string.live_status_upcoming)
        )
        // Written after the titles are set, so the subject observer registered next sees both.
        viewModel._subject.value = subject

        viewModel.subject.observe(viewLifecycleOwner, LiveClassSubjectObserver(this))
        viewModel.lectures.observe(viewLifecycleOwner, LiveClassJoinObserver(this))
        viewModel.feedbackPopUp.observe(viewLifecycleOwner, LiveClassAlarmObserver(this))
        viewModel.selectedLecture.observe(viewLifecycleOwner, LiveClassSubscriptionObserver(this))

        // Each emitted list is passed to `applyLectureSubscriptions` for as long as the view
        // exists.
        lectureFlow?.onEach(::applyLectureSubscriptions)?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Alarm work runs on the IO dispatcher. The row refresh afterwards runs back on the lifecycle
     * scope's dispatcher.
     */
    fun doSubscribe(lecture: LiveClassLecture) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                registerAlarm(lecture)
            }
            updateSubscribePosition()
        }
    }

    fun doUnSubscribe(lecture: LiveClassLecture) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null result, meaning no lectures are loaded, becomes an empty list, which
            // `applyLectureSubscriptions` ignores.
            val unSubscribeLectures = withContext(Dispatchers.IO) {
                unSubscribeLectures(lecture)
            } ?: emptyList()

            lectureFlow?.emit(unSubscribeLectures)
            applyLectureSubscriptions(unSubscribeLectures)
        }
    }

    /**
     * For each distinct teacher id in `lectures`, every loaded lecture that the view model reports
     * as subscribed to that teacher gets `selected` cleared and its row redrawn. Indices refer to
     * `viewModel.lectures`, which is assumed to match the adapter's positions. Items that are not
     * lectures are skipped.
     */
    fun applyLectureSubscriptions(lectures: List<LiveClassLecture>?) {
        if (lectures.isNullOrEmpty()) return
        val allLectures = viewModel.lectures.value
        if (allLectures.isNullOrEmpty() || lectures.isEmpty()) return
        lectures.asSequence().map { it.teacher.id }.toList().distinct().forEach { teacherId ->
            allLectures.forEachIndexed { index, liveClassItem ->
                val item = liveClassItem as? LiveClassLecture ?: return@forEachIndexed
                if (viewModel.isSubscribed(item, teacherId)) {
                    item.selected = false
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    private fun unSubscribeLectures(lecture: LiveClassLecture): List<LiveClassLecture>? {
        // The subscribed lectures for this teacher are collected before the teacher's stored
        // lectures are deleted.
        val result = viewModel.lectures.value?.filterIsInstance<LiveClassLecture>()
            ?.filter { viewModel.isSubscribed(it, lecture.teacher.id) }

        viewModel.liveClassLocalRepository.deleteLectures(lecture.teacher.id)

        result?.forEach {
            val notification = viewModel.toNotification(
                it
            )
            val intent = createAlarmIntent(notification)
            // Same request code and same explicit Intent as in `registerAlarm`, so this
            // PendingIntent matches the scheduled one. Cancelling it both removes the alarm and
            // invalidates the PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                requireContext(),
                notification.lectureId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            requireContext().getAlarmManager().cancel(pendingIntent)
            pendingIntent.cancel()
        }

        return result
    }

    /**
     * Lectures returned by the view model are stored (when any exist) and then scheduled one by
     * one. Each alarm uses the lecture id as its request code, so rescheduling the same lecture
     * replaces its earlier alarm.
     */
    private suspend fun registerAlarm(lecture: LiveClassLecture) = coroutineScope {
        viewModel.getSameTeacherLecturesWithoutSavedLecture(lecture)
            ?.also {
                if (it.isNotEmpty()) {
                    viewModel.liveClassLocalRepository.insertLectures(it)
                }
            }
            ?.forEach {
                Timber.d(it.toString())
                // the alarm goes off three minutes before the lecture starts
                val alarmMargin = 180000L

                // Milliseconds from now until the lecture starts, in wall-clock terms.
                val startTimeMillis: Long = it.startAt.time - System.currentTimeMillis()
                // Moves the wall-clock gap onto the elapsed-realtime clock, so later wall-clock
                // changes don't shift the alarm. For example, a start 10 minutes away gives
                // elapsedRealtime() + 600000 − 180000, which fires in 7 minutes.
                val triggerTime = SystemClock.elapsedRealtime() +
                    startTimeMillis -
                    alarmMargin

                // Seconds until the alarm, split for the log line; 5025 s gives 1 h 23 m 45 s.
                val calTime = (startTimeMillis - alarmMargin) / 1000
                val hours = calTime / 3600;
                val minutes = calTime / 60 % 60;
                val seconds = calTime % 60;

                Timber.d("등록 확인 용 $hours 시간 $minutes 분 $seconds 초 후에 알림")
                Timber.d("triggerTime : $triggerTime")
                // Lectures starting less than three minutes from now get no alarm: a start 2
                // minutes away gives 120000 − 180000 < 0.
                if (startTimeMillis - alarmMargin >= 0) {
                    val notification = viewModel.toNotification(
                        it
                    )
                    val intent = createAlarmIntent(notification)
                    val pendingIntent = PendingIntent.getBroadcast(
                        requireContext(),
                        notification.lectureId,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    (requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager).also { alarmManager ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            // From API 23 onward this form is used, because it still fires exactly
                            // while the device is in Doze.
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                triggerTime,
                                pendingIntent
                            )
                        else
                            alarmManager.setExact(
                                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                triggerTime,
                                pendingIntent
                            )
                    }
                }
            }
    }
}
