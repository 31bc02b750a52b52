package app.dispatch

import android.os.Bundle
import android.os.Looper
import androidx.camera.core.impl.SessionConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.clicks2.AccessTokenRequester
import app.clicks2.SdkGlobals
import collections.AdSupplyMapper
import collections.CollectionsHelper
import com.facebook.AccessToken
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.android.gms.tasks.TaskCompletionSource
import com.igaworks.ssp.R
import com.tortario.camera.ui.activity.camera.HeartbeatComponentRegistrar
import com.tortario.qanda.domain.common.model.webview.WebViewErrorFeedback
import com.tortario.qanda.domain.common.model.webview.WebViewResultFeedback
import com.tortario.qanda.shop.intro.ui.CoinMembershipFragment
import com.tortario.search.presentation.activity.SearchActivity
import com.tortario.search.presentation.activity.SendFeedbackListener
import com.tortario.search.presentation.view.feedback.FeedbackBottomSheetDialog
import common.Preconditions
import events.EventLogDispatcher
import playerutil.PlayerConstants
import pubsub.Event
import pubsub.EventHandler
import remote.RemoteEventSender
import shield.CrashShield
import java.util.Date
import kotlin.jvm.functions.Function0
import tv.melsadex.android.exoplayer2.drm.DefaultDrmSessionManager
import work.ResultSource

class SwitchRunnable2(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as SessionConfig.c_2
                val error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                callback.onError()
            }
            1 -> {
                val session = target as androidx.camera.core.o_2
                val completer = payload as CallbackToFutureAdapter.a_2?
                synchronized(session.a) {
                    if (!session.s.isDone) {
                        session.s.cancel(true)
                    }
                    session.q.e()
                }
                if (completer != null) completer.a(null)
            }
            2 -> {
                val listener = target as AccessTokenRequester
                val token = payload as AccessToken.a_2
                listener.request(token)
            }
            3 -> {
                val eventName = target as String
                val parameters = payload as Bundle
                run {
                    val component = EventLogDispatcher
                    if (!CrashShield.isBlocked(EventLogDispatcher::class.java)) {
                        try {
                            val context = SdkGlobals.applicationContext()
                            val appEventsLogger = com.facebook.appevents.l_2(context, null)
                            appEventsLogger.d(parameters, eventName)
                        } catch (th: Throwable) {
                            CrashShield.report(EventLogDispatcher::class.java, th)
                        }
                    }
                }
            }
            4 -> {
                val applicationId = target as String
                val event = payload as AppEvent
                run {
                    val component = RemoteEventSender
                    if (!CrashShield.isBlocked(RemoteEventSender::class.java)) {
                        try {
                            val service = RemoteServiceWrapper.a
                            val eventList = AdSupplyMapper.toList(event)
                            if (!CrashShield.isBlocked(RemoteServiceWrapper::class.java)) {
                                try {
                                    RemoteServiceWrapper.a.b(RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS, applicationId, eventList)
                                } catch (th: Throwable) {
                                    CrashShield.report(RemoteServiceWrapper::class.java, th)
                                }
                            }
                        } catch (th: Throwable) {
                            CrashShield.report(RemoteEventSender::class.java, th)
                        }
                    }
                }
            }
            5 -> {
                val listener = target as com.google.android.exoplayer2.audio.b_2.a_2
                val exception = payload as Exception
                val b = listener.b
                val a = PlayerConstants.value
                b.v(exception)
            }
            6 -> {
                Preconditions.verify(target)
                throw NullPointerException()
            }
            7 -> {
                val validator = target as com.google.android.material.datepicker.d_2
                val text = payload as String
                val textInputLayout = validator.a
                val format = validator.b
                val context = textInputLayout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val useText = context.getString(R.string.mtrl_picker_invalid_format_use)
                val exampleText = context.getString(R.string.mtrl_picker_invalid_format_example)
                val replace = text.replace(' ', '\u00A0')
                val currentDate = com.google.android.material.datepicker.f0_2.h().timeInMillis
                val formattedDate = format.format(Date(currentDate)).replace(' ', '\u00A0')
                textInputLayout.error = HeartbeatComponentRegistrar.concatFiveStrings(invalidFormat, "", String.format(useText, replace), "", String.format(exampleText, formattedDate))
                validator.a()
            }
            8 -> {
                val entry = target as Map.Entry<*, *>
                val payloadData = payload as Event
                val link = entry.key as EventHandler
                link.handle(payloadData)
            }
            9 -> {
                val task = target as ResultSource
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                try {
                    val result = task.fetch()
                    taskCompletionSource.setResult(result)
                } catch (th: Exception) {
                    taskCompletionSource.setException(th)
                }
            }
            10 -> {
                CoinMembershipFragment.showNotCoinMembershipDialog(target as CoinMembershipFragment, payload as Function0<Unit>)
            }
            11 -> {
                val activity = target as SearchActivity
                val webViewResultFeedback = payload as WebViewResultFeedback
                val companion = SearchActivity.Companion
                val errorFeedback = WebViewErrorFeedback(webViewResultFeedback.ocrSearchRequestId, webViewResultFeedback.qBaseQuestionId, webViewResultFeedback.pageNumber, webViewResultFeedback.pageType, webViewResultFeedback.extra)
                val feedbackItems = if (errorFeedback.pageType == "qalculator") {
                    CollectionsHelper.listOfItems(arrayOf(activity.getString(R.string.qalculator_feedback_wrong_error_type), activity.getString(R.string.qalculator_feedback_wrong_source_type), activity.getString(R.string.qalculator_feedback_etc)))
                } else {
                    CollectionsHelper.listOfItems(arrayOf(activity.getString(R.string.webview_unsearchable_question_feedback_blur_error_type_feedback), activity.getString(R.string.webview_unsearchable_question_feedback_diplumatic_error_type_feedback), activity.getString(R.string.webview_unsearchable_question_feedback_wrong_source_type_feedback), activity.getString(R.string.feedback_etc)))
                }
                val feedbackBottomSheet = FeedbackBottomSheetDialog(activity, feedbackItems)
                val sendListener = SendFeedbackListener(errorFeedback, activity, feedbackBottomSheet)
                feedbackBottomSheet.sendListener = sendListener
                feedbackBottomSheet.show()
            }
            else -> {
                val manager = target as DefaultDrmSessionManager.c_2
                val event = payload as tv.melsadex.android.exoplayer2.n_2
                val owner = manager.`this$0`
                if (owner.p != 0 && !manager.c) {
                    // Declared non-null so a missing looper fails here
                    val playbackLooper: Looper = owner.t
                    manager.b = owner.d(playbackLooper, manager.a, event, false)
                    manager.`this$0`.n.add(manager)
                }
            }
        }
    }
}
