/*
 * Reads an academy id from a scanned NFC tag in two steps: find the first NDEF text record holding
 * a number, then check the tag by sending a fixed NfcA command and comparing the two-byte reply
 * with expectedStatus. Only when both steps succeed is the number posted as Success; otherwise
 * Success carries null, and exceptions are posted as Error. postValue lets onTagDiscovered run off
 * the main thread. Each outcome also appends a line to log.
 */
package com.tortario.qanda.academy.nfc.ui

import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortario.qanda.ui.LoadState
import java.nio.charset.Charset

class NfcReadViewModel : ViewModel() {

    private val _state = MutableLiveData<LoadState<Int?>>()
    val state: MutableLiveData<LoadState<Int?>> = _state

    var log = ""

    private fun verifyTagData(tag: Tag): Boolean {
        NfcA.get(tag)?.use { nfca ->
            nfca.connect()
            val dataCommand = byteArrayOf(
                0x1B,
                *"0314".toByteArray()
            )
            // A failed transceive counts as a failed check instead of propagating; a lost tag goes
            // on to onTagDiscovered's tag-lost branch.
            return try {
                val dataResponse = nfca.transceive(dataCommand)
                // The check passes only for a reply of exactly two bytes equal to expectedStatus.
                val result =
                    dataResponse.size == 2 && dataResponse[0] == expectedStatus[0] && dataResponse[1] == expectedStatus[1]

                log += if (result) {
                    "인증 Data Read 성공 \n"
                } else {
                    "인증 Data Read 실패 \n"
                }
                result
            } catch (e: TagLostException) {
                throw e
            } catch (e: Throwable) {
                log += "인증 Data Read 실패 \n"
                false
            }
        }
        // Reached only when NfcA.get returns null, since the use block otherwise returns from its
        // try.
        return false
    }

    fun onTagDiscovered(tag: Tag) {
        try {
            val text = readNdefText(tag)
            // The && runs the NfcA check only after a numeric text record was found; by then use
            // has already closed the Ndef connection.
            val academyId = if (text != null && verifyTagData(tag)) {
                text.toIntOrNull()
            } else {
                null
            }

            _state.postValue(LoadState.Success(academyId))
        } catch (e: TagLostException) {
            _state.postValue(LoadState.Error(e))
            log += "Data Read 실패{태그를 똑바로 대주세요}\n"
        } catch (e: Exception) {
            _state.postValue(LoadState.Error(e))
            log += "Data Read 실패 \n"
        }
    }

    companion object {
        internal val expectedStatus = byteArrayOf(0x09.toByte(), 0x02.toByte())

        // Returns the first NDEF text record whose content is a number
        private fun readNdefText(tag: Tag): String? {
            Ndef.get(tag)?.use { ndef ->
                ndef.connect()
                val records = ndef.ndefMessage?.records ?: return null
                for (record in records) {
                    if (record.tnf == NdefRecord.TNF_WELL_KNOWN &&
                        record.type.contentEquals(NdefRecord.RTD_TEXT)
                    ) {
                        val payload = record.payload
                        // The low six bits of the text record's status byte give the language code
                        // length, and the text follows the code; e.g. payload 0x02 'e' 'n' '4' '2'
                        // gives length 2, offset 3 and count 5-2-1=2, so "42".
                        val languageCodeLength = payload[0].toInt() and 0x3F
                        val title = String(
                            payload,
                            languageCodeLength + 1,
                            payload.size - languageCodeLength - 1,
                            Charset.defaultCharset()
                        )
                        // Non-numeric text records are skipped and the loop moves on to the next
                        // record.
                        if (title.toIntOrNull() != null) {
                            return title
                        }
                    }
                }
            }
            return null
        }
    }
}
