/*
 * Handles a dialog button press in one of two ways chosen by kind: 0 writes a text record and a
 * URI record to an NFC tag and then sends three raw NfcA commands, while any other value logs a
 * click event and finishes a scrap note review. The untyped owner, data and extra are cast inside
 * each branch, so the caller must pair each kind with the matching activity and payloads or the
 * cast throws. Write outcomes are appended to the view model's logText rather than returned.
 */
package com.tortario.qanda.academy.nfc.ui

import android.content.DialogInterface
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import androidx.appcompat.app.AppCompatActivity
import com.tortario.scrapnote.ui.activity.ScrapNoteStudyActivity
import java.io.IOException
import kotlin.collections.c_2
import timber.log.Timber
import tasks.ViewRunnable

class DialogClickHandler(
    val owner: AppCompatActivity,
    val data: Any?,
    val extra: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val activity = owner as DebugNfcWriteActivity
                val nfcData = data as NfcData
                val tag = extra as Tag

                val model = activity.viewModel
                try {
                    // Ndef.get returns null for tags without NDEF support, and the safe call then
                    // skips the write without adding a log line; use closes the connection after
                    // the block or when it throws.
                    Ndef.get(tag)?.use { ndef ->
                        ndef.connect()
                        val uriRecord = NdefRecord.createUri(nfcData.url)
                        val textRecord = NdefRecord.createTextRecord(null, nfcData.academyId)
                        ndef.writeNdefMessage(NdefMessage(arrayOf(textRecord, uriRecord)))
                        model.logText = model.logText + "Data Write 성공\n"
                    }
                } catch (e: TagLostException) {
                    Timber.e("태그를 똑바로 대주세요 ${e.message}")
                    model.logText = model.logText + "Data Write 실패{태그를 똑바로 대주세요}\n"
                } catch (e: IOException) {
                    Timber.e("태그를 똑바로 대주세요 ${e.message}")
                    model.logText = model.logText + "Data Write 실패 message - ${e.message}\n"
                }

                // The password step runs even when the NDEF write failed, because each try block
                // catches its own errors.
                val passwordModel = activity.viewModel
                try {
                    NfcA.get(tag)?.use { nfcA ->
                        nfcA.connect()
                        val password = "0314".toByteArray(Charsets.UTF_8)
                        // Protect the tag with a password
                        nfcA.transceive(byteArrayOf(-94, 43, password[0], password[1], password[2], password[3]))
                        val passwordAck = NfcReadViewModel.PASSWORD_ACK
                        nfcA.transceive(byteArrayOf(-94, 44, passwordAck[0], passwordAck[1], 0, 0))
                        nfcA.transceive(byteArrayOf(-94, 41, 4, 0, 0, 0))
                        passwordModel.logText = passwordModel.logText + "Password Write 성공\n"
                    }
                } catch (e: TagLostException) {
                    Timber.e("태그를 똑바로 대주세요 ${e.message}")
                    passwordModel.logText =
                        passwordModel.logText + "Password Write 실패{태그를 똑바로 대주세요}\n"
                } catch (e: IOException) {
                    Timber.e("error ${e.message}")
                    passwordModel.logText =
                        passwordModel.logText + "Password Write 실패 message - ${e.message}\n"
                }

                activity.runOnUiThread(
                    ViewRunnable(activity, 5)
                )
                di.dismiss()
            }

            else -> {
                val activity = owner as ScrapNoteStudyActivity
                val toBeRemoveAndBad = data as List<*>?
                val toBeAdd = extra as List<*>?
                val content = activity.currentCard
                if (content != null) {
                    val logger = activity.scrapNoteLogger
                    val cardId = content.id
                    // A null index falls back to 0, and the tracked card_index adds one, so index
                    // 2 is sent as "3".
                    val index = activity.viewModel.currentIndex.value ?: 0
                    logger.tracker.track(
                        "click",
                        "object" to "review_note_review_page_review_finish_button",
                        "card_id" to cardId.toString(),
                        "card_index" to (index + 1).toString()
                    )
                }
                // finishReview runs whether or not there is a current card, since only the
                // tracking event depends on it; a null list is passed on as null.
                activity.viewModel.finishReview(
                    toBeRemoveAndBad?.let { c_2.F(it) },
                    toBeAdd?.let { c_2.F(it) }
                )
            }
        }
    }
}
