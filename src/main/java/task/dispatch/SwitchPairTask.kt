/*
 * Runs one of nine actions chosen by kind, casting first and second to that action's types; any
 * kind above 7 takes the last branch. Kind 2 moves a temporary image file to its destination,
 * records any failure and deletes the temporary file; on success it posts SwitchCallbackTask(2,
 * ...) to the saver's executor. Kind 4 merges a player info update into a pending-operation count
 * and reports a new state only once that count falls to zero. The other kinds each forward to a
 * single call, and kinds 3 and 5 guard that call first.
 */
package task.dispatch

import android.content.ContentValues
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import androidx.camera.core.ImageSaver
import androidx.concurrent.futures.CallbackToFutureAdapter
import billing.BillingClientWrapper
import checks.Assertions
import futures.CompleterTask
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.RejectedExecutionException
import kotlin.jvm.functions.Function1
import logging.Logger
import perf.PerfPreferences
import playback.PlaybackState
import playback.PlaylistTimeline
import safety.CrashShield
import source.PeriodId
import transport.MetricDispatcher
import transport.PendingMetric

/**
 * Runs one of several small actions on [first] and [second], selected by [kind].
 */
class SwitchPairTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> SessionCallbackCompat.dispatch((first as SessionStateCallbacks.Wrapper).callback, second as CameraCaptureSession)
            1 -> (first as CompleterTask).complete(second as CallbackToFutureAdapter.a_2)
            2 -> {
                val imageSaver = first as ImageSaver
                val tempFile = second as File
                // These locals carry the outcome out of the try, so the error report or success
                // callback below can run after the finally has deleted tempFile.
                var uri: Uri? = null
                var saveError: ImageSaver.SaveError? = null
                var message: String? = null
                var savedUri: Uri? = null
                var error: Exception? = null
                try {
                    val options: androidx.camera.core.j.n_2 = imageSaver.d
                    // The insert path is taken only when c, b and d of the options are all
                    // non-null; otherwise the stream e is tried, then the file a.
                    if (options.c != null && options.b != null && options.d != null) {
                        // The values are copied, so adding is_pending below does not change the
                        // map held by the options.
                        val values: ContentValues = if (imageSaver.d.d != null) ContentValues(imageSaver.d.d) else ContentValues()
                        // On API 29 and above the row is inserted with is_pending set to 1, and
                        // imageSaver.e(uri) is then called whether or not the copy succeeded.
                        if (Build.VERSION.SDK_INT >= 29) {
                            values.put("is_pending", 1)
                        }

                        val insertOptions: androidx.camera.core.j.n_2 = imageSaver.d
                        uri = insertOptions.b.insert(insertOptions.c, values)
                        // A null insert result is reported as FILE_IO_FAILED, and no copy is
                        // attempted.
                        if (uri == null) {
                            saveError = ImageSaver.SaveError.FILE_IO_FAILED
                            message = "Failed to insert URI."
                            savedUri = uri
                        } else {
                            // When b returns false the save is marked failed, but savedUri is
                            // still set and imageSaver.e(uri) still runs.
                            if (!imageSaver.b(tempFile, uri)) {
                                saveError = ImageSaver.SaveError.FILE_IO_FAILED
                                savedUri = uri
                                message = "Failed to save to URI."
                            } else {
                                savedUri = uri
                            }
                            imageSaver.e(uri)
                        }
                    } else {
                        val outputStream = imageSaver.d.e
                        if (outputStream != null) {
                            // Writing to a stream leaves savedUri null, so the success callback
                            // receives no Uri.
                            ImageSaver.a(tempFile, outputStream)
                            savedUri = null
                        } else {
                            val file = imageSaver.d.a
                            if (file != null) {
                                // Any existing destination file is removed before the rename. If
                                // the rename then fails, uri is still assigned, but the non-null
                                // saveError routes control to the error report.
                                if (file.exists()) {
                                    file.delete()
                                }
                                if (!tempFile.renameTo(file)) {
                                    saveError = ImageSaver.SaveError.FILE_IO_FAILED
                                    message = "Failed to rename file."
                                }
                                uri = Uri.fromFile(file)
                                savedUri = uri
                            } else {
                                // With no insert target, stream or file, nothing is written and
                                // the save counts as a success with a null Uri.
                                savedUri = null
                            }
                        }
                    }
                } catch (ioException: IOException) {
                    saveError = ImageSaver.SaveError.FILE_IO_FAILED
                    message = "Failed to write destination file."
                    savedUri = null
                    error = ioException
                } catch (argumentException: IllegalArgumentException) {
                    saveError = ImageSaver.SaveError.FILE_IO_FAILED
                    message = "Failed to write destination file."
                    savedUri = null
                    error = argumentException
                } finally {
                    // The temporary file is deleted on every path; after a successful rename it no
                    // longer exists, and delete() just returns false.
                    tempFile.delete()
                }
                // Failures are reported through d and return before the success callback, so a
                // failed save never also posts onImageSaved.
                if (saveError != null) {
                    imageSaver.d(saveError, message, error)
                    return
                }
                try {
                    // The success callback runs on the saver's executor. If that executor rejects
                    // it, the rejection is only logged and the callback is dropped.
                    imageSaver.e.execute(SwitchCallbackTask(2, imageSaver, savedUri))
                } catch (rejected: RejectedExecutionException) {
                    Logger.error("ImageSaver", "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.")
                }
            }
            3 -> {
                val billingClient = first as BillingClientWrapper
                val queryPurchaseHistoryRunnable = second as Runnable
                val companion = BillingClientWrapper.Companion
                // When CrashShield.shouldSkip is true for BillingClientWrapper the action does
                // nothing; otherwise any Throwable from query goes to CrashShield.handleThrowable
                // instead of escaping run().
                if (CrashShield.shouldSkip(BillingClientWrapper::class.java)) {
                    return
                }

                try {
                    // pendingItems is copied into a new ArrayList, so query gets a snapshot that
                    // later changes to the collection do not affect.
                    billingClient.query(ArrayList(billingClient.pendingItems), queryPurchaseHistoryRunnable)
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(BillingClientWrapper::class.java, th)
                }
            }
            4 -> {
                val playerImpl = first as com.google.android.exoplayer2.k_2
                val infoUpdate = second as com.google.android.exoplayer2.m_2.d_2
                // H is reduced by the update's c. For example, H = 3 and c = 2 leave 1, so the
                // flags below are stored but nothing is reported until a later update brings H to
                // 0.
                val pendingOperations = playerImpl.H - infoUpdate.c
                playerImpl.H = pendingOperations
                if (infoUpdate.d) {
                    playerImpl.I = infoUpdate.e
                    playerImpl.J = true
                }
                if (infoUpdate.f) {
                    playerImpl.K = infoUpdate.g
                }
                if (pendingOperations == 0) {
                    val timeline = infoUpdate.b.timeline
                    // When q() is false for l0's timeline but true for the new one, m0 and n0 are
                    // reset to -1 and 0L.
                    if (!playerImpl.l0.timeline.q() && timeline.q()) {
                        playerImpl.m0 = -1
                        playerImpl.n0 = 0L
                    }
                    if (!timeline.q()) {
                        val list = listOf(*(timeline as PlaylistTimeline).timelines)
                        // checkState requires one child timeline for each entry of o, and each
                        // entry's b is then replaced by the child at the same index.
                        Assertions.checkState(list.size == playerImpl.o.size)
                        for (index in list.indices) {
                            (playerImpl.o.get(index) as com.google.android.exoplayer2.k_2.d_2).b = list.get(index)
                        }
                    }
                    // positionUs keeps this value unless a position change is detected below, and
                    // in that case it is passed to D0 unchanged.
                    var positionUs: Long = -9223372036854775807L
                    // A discontinuity is reported only when J was set during this batch and either
                    // the period id differs from l0's or, for the same period, the requested
                    // position differs from l0's position.
                    val discontinuity = if (playerImpl.J) {
                        val changed = if (infoUpdate.b.periodId == playerImpl.l0.periodId) {
                            infoUpdate.b.requestedPosition != playerImpl.l0.position
                        } else {
                            true
                        }
                        if (changed) {
                            // When q() is true or the period is an ad, the requested position is
                            // used as is. Otherwise h fills n for that period and n.e is added;
                            // for example, 5000 plus an n.e of 2000 gives 7000.
                            positionUs = if (timeline.q() || infoUpdate.b.periodId.isAd()) {
                                infoUpdate.b.requestedPosition
                            } else {
                                val state: PlaybackState = infoUpdate.b
                                val periodId: PeriodId = state.periodId
                                val requestedPosition: Long = state.requestedPosition
                                timeline.h(periodId.periodUid, playerImpl.n)
                                requestedPosition + playerImpl.n.e
                            }
                        }
                        changed
                    } else {
                        false
                    }
                    // J is cleared before D0, so the next batch starts with no pending
                    // discontinuity.
                    playerImpl.J = false
                    playerImpl.D0(infoUpdate.b, 1, playerImpl.K, false, discontinuity, playerImpl.I, positionUs, -1)
                }
            }
            5 -> {
                val preferences = first as PerfPreferences
                val context = second as Context?
                if (preferences.sharedPreferences == null && context != null) {
                    preferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            6 -> {
                val dispatcher = first as MetricDispatcher
                val pending = second as PendingMetric
                val logger = MetricDispatcher.logger
                dispatcher.dispatch(pending.metric, pending.state)
            }
            // second is passed as is, so a null or non-Exception value fails the cast before the
            // function runs.
            7 -> (first as Function1<Exception, Unit>).invoke(second as Exception)
            else -> {
                val eventDispatcher = first as tv.melsadex.android.exoplayer2.audio.a_2.a_3
                val exception = second as Exception?
                val listener = eventDispatcher.b
                val level = compat.PlatformInfo.LEVEL
                // Any kind above 7 lands here and passes a possibly null exception to listener.v.
                listener.v(exception)
            }
        }
    }
}
