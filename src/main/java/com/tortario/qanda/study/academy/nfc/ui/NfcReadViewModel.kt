/*
 * Reads a number from an NFC tag and publishes it through state. readTag first looks for an NDEF
 * text record whose text parses as an integer, then runs the NfcA check in verifyTag. Success
 * carries the number only when both pass; otherwise it carries null. A lost tag and any other
 * exception are posted as Error, and outcomes append lines to log.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortario.qanda.ui.LoadState
import java.nio.charset.Charset

class NfcReadViewModel : ViewModel() {

    private val _loadState = MutableLiveData<LoadState<Int?>>()
    val state: LiveData<LoadState<Int?>> = _loadState

    /**
     * Appended to by verifyTag and readTag and never cleared here, so it grows across reads.
     */
    var log: String = ""


    companion object {
        private val expectedResponse = byteArrayOf(0x09, 0x02)
    }

    /**
     * Yields null when the tag has no NDEF support, no message or no matching record; use closes
     * the connection afterwards.
     */
    private fun readNdefText(tag: Tag) = Ndef.get(tag)?.use { ndef ->
        ndef.connect()
        ndef.ndefMessage?.records?.firstNotNullOfOrNull { record ->
            if (
                record.tnf == NdefRecord.TNF_WELL_KNOWN &&
                record.type.contentEquals(NdefRecord.RTD_TEXT)
            ) {
                // The low six bits of the first payload byte hold the language code length
                val languageCodeLen = record.payload[0].toInt() and 0x3f
                /**
                 * Skips the status byte and the language code. For example, payload 02 'e' 'n' '1'
                 * '2' gives length 2, offset 3 and count 2, so the text is "12". Text that isn't
                 * an integer becomes null, so the next record is tried.
                 */
                String(
                    record.payload,
                    languageCodeLen + 1,
                    record.payload.size - languageCodeLen - 1,
                    Charset.defaultCharset(),
                ).takeIf { it.toIntOrNull() != null }
            } else {
                null
            }
        }
    }

    private fun verifyTag(tag: Tag) =
        NfcA.get(tag)?.use { nfc ->
            var result: Boolean
            nfc.connect()
            // Send command 0x1B followed by "0314" and compare the tag's two-byte reply
            val cmd = byteArrayOf(0x1b.toByte()) + "0314".toByteArray()
            try {
                val response = nfc.transceive(cmd)
                // Only a reply of exactly two bytes equal to expectedResponse passes.
                result = response.size == 2 && response[0] == expectedResponse[0] && response[1] == expectedResponse[1]
                log += if (result) "인증 Data Read 성공 \n" else "인증 Data Read 실패 \n"
            } catch (e: TagLostException) {
                // Rethrown so readTag can report a lost tag apart from a failed check.
                throw e
            } catch (th: Throwable) {
                result = false
                log += "인증 Data Read 실패 \n"
            }

            return@use result
        } ?: false

    fun readTag(tag: Tag) = try {
        val ndefText = readNdefText(tag)
        // A null text short-circuits, so verifyTag never runs and no NfcA connection is made.
        val sheetNum =
            if (ndefText == null || !verifyTag(tag)) null
            else ndefText.toIntOrNull()
        // postValue lets readTag be called from any thread.
        _loadState.postValue(LoadState.Success(sheetNum))
    } catch (e: TagLostException) {
        _loadState.postValue(LoadState.Error(e))
        log += "Data Read 실패{태그를 똑바로 대주세요}\n"
    }  catch (e: Exception) {
        _loadState.postValue(LoadState.Error(e))
        log += "Data Read 실패 \n"
    }

}
