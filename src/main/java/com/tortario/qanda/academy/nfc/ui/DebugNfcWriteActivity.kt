/*
 * A debug screen that writes one of two fixed academy id and URL pairs onto NFC-A tags, then sends
 * raw frames to the same tag. The mode field is set by the radio group or the debug button, and
 * the reader-mode callback registered in onResume reads it to choose which NfcData to write. Each
 * tag tap opens a confirmation dialog, and only its positive button touches the tag: first with an
 * NDEF message, then with three NfcA transceive calls. Reader mode is turned off in onPause, so
 * tags reach this screen only while it is resumed.
 */
package com.tortario.qanda.academy.nfc.ui

import android.content.DialogInterface
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.ActivityDebugNfcWriteBinding
import com.tortario.qanda.core.app.showToastText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class DebugNfcWriteActivity : Hilt_DebugNfcWriteActivity() {

    private val viewModel: NfcReadViewModel by viewModels()

    lateinit var binding: ActivityDebugNfcWriteBinding

    /**
     * The click and radio listeners write this on the main thread, and the reader callback reads
     * it on each tap. It starts at NONE, so tags are ignored until a mode is chosen.
     */
    private var mode = Mode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDebugNfcWriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is the only way into WRITE_DEBUG. It leaves the radio selection and the write
        // area's visibility as they were.
        binding.writeDebugBtn.setOnClickListener {
            mode = Mode.WRITE_DEBUG
        }

        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.logTv.text = ""
        binding.modeRg.setOnCheckedChangeListener(ModeRadioListener(this))
    }

    // 모드 라디오 리스너
    private class ModeRadioListener(private val activity: DebugNfcWriteActivity) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
            // Any id other than the two radio buttons leaves the mode unchanged. READ hides the
            // write area and WRITE_PROD shows it.
            when (id) {
                R.id.read_mode_rb -> {
                    activity.mode = Mode.READ
                    activity.setWriteModeVisible(false)
                }
                R.id.write_mode_rb -> {
                    activity.mode = Mode.WRITE_PROD
                    activity.setWriteModeVisible(true)
                }
            }
        }
    }

    // 쓰기 모드 영역 표시 여부
    private fun setWriteModeVisible(isVisible: Boolean) {
        binding.writeMode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        // The safe call covers devices with no NFC adapter. This undoes the enableReaderMode call
        // made in onResume.
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    override fun onResume() {
        super.onResume()
        val adapter = NfcAdapter.getDefaultAdapter(this)
        // A missing or disabled adapter only shows a toast and leaves reader mode off, so no tag
        // is handled until a later onResume finds NFC enabled.
        if (adapter == null) {
            showToastText("nfc를 키고 다시 오세요")
        } else if (!adapter.isEnabled) {
            showToastText("nfc를 기본모드로 키시오")
        } else {
            // Discovery is limited to NFC-A tags with no extras bundle. The callback checks mode
            // at the moment of each tap, not at registration.
            adapter.enableReaderMode(
                this,
                { tag ->
                    // 태그는 바인더 스레드에서 전달되므로 다이얼로그는 코루틴으로 띄움
                    when (mode) {
                        Mode.WRITE_DEBUG -> lifecycleScope.launch {
                            writeFirstNfcData(this@DebugNfcWriteActivity, tag)
                        }
                        Mode.WRITE_PROD -> lifecycleScope.launch {
                            writeSecondNfcData(this@DebugNfcWriteActivity, tag)
                        }
                        else -> Unit
                    }
                },
                NfcAdapter.FLAG_READER_NFC_A,
                null
            )
        }
    }

    companion object {
        /**
         * The message is built from both fields, and all tag I/O waits for the positive button,
         * which uses the Tag captured at discovery. Cancelling writes nothing.
         */
        private fun showWriteConfirmDialog(activity: DebugNfcWriteActivity, nfcData: NfcData, tag: Tag) {
            val s1 = "학원 아이디: ${nfcData.academyId}"
            val s2 = "\nurl: ${nfcData.url}\n"
            val concatString = s1 + s2
            AlertDialog.Builder(activity)
                .setTitle("NFC 태그에 입력하려는 정보가 맞습니까?!")
                .setMessage(concatString)
                .setPositiveButton("확인"
                ) { _, _ ->
                    // 이전에 읽은 태그를 사용
                    try {
                        // The message holds the academy id as a text record first, then the URI
                        // record. With a null language, createTextRecord uses the default locale's
                        // language.
                        Ndef.get(tag).use { with(it) {
                            this.connect()
                            this.writeNdefMessage(
                                NdefMessage(
                                    NdefRecord.createTextRecord(null, nfcData.academyId),
                                    NdefRecord.createUri(nfcData.url)
                                )
                            )
                            this.close()
                        } }
                    } catch (e: Exception) {
                        activity.showToastText("NFC 쓰기 실패: ${e.message}")
                    }
                    // Then the tag is locked with the password, its answer the one the reader checks (NfcReadViewModel).
                    try {
                        NfcA.get(tag).use { with(it) {
                            this.connect()
                            val password = "0314".toByteArray(Charsets.UTF_8)
                            // Each frame is six bytes. The second frame takes its first two data
                            // bytes from NfcReadViewModel.expectedStatus, so changing that array
                            // changes what is written.
                            this.transceive(byteArrayOf(-94, 43, password[0], password[1], password[2], password[3]))
                            this.transceive(byteArrayOf(-94, 44, NfcReadViewModel.expectedStatus[0], NfcReadViewModel.expectedStatus[1], 0, 0))
                            this.transceive(byteArrayOf(-94, 41, 4, 0, 0, 0))
                            this.close()
                        } }
                    } catch (e: Exception) {
                        activity.showToastText("NFC 잠금 실패: ${e.message}")
                    }
                }
                .setNegativeButton("취소", DialogClickListener())
                .create()
                .show()
        }

        /**
         * The two writers differ only in the fixed NfcData they build. Neither one suspends, so
         * each returns as soon as the dialog is shown.
         */
        private suspend fun writeFirstNfcData(activity: DebugNfcWriteActivity, tag: Tag) {
            val nfcData = NfcData(
                academyId = "1",
                url = "https://links.example/first"
            )

            showWriteConfirmDialog(activity, nfcData, tag)
        }

        private suspend fun writeSecondNfcData(activity: DebugNfcWriteActivity, tag: Tag) {
            val nfcData = NfcData(
                academyId = "111",
                url = "https://links.example/second"
            )

            showWriteConfirmDialog(activity, nfcData, tag)
        }
    }

    // 클릭 다이얼로그 리스너
    private class DialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }
    // 모드
    enum class Mode {
        /**
         * NONE and READ both make the reader callback ignore the tag.
         */
        NONE,
        READ,
        WRITE_DEBUG,
        WRITE_PROD
    }
}
