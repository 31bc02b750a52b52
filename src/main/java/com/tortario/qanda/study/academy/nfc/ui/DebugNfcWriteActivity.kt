/*
 * Lets the user choose a write mode and a URL, and listens for NFC-A tags while the screen is in
 * the foreground. Reader mode is turned on in onResume with a TagReaderCallback that is given this
 * activity, and turned off in onPause. The public mode field is shared state: the write button,
 * cancel button and radio group all change it. The companion's showTagConfirmDialog shows the
 * academy id and url, and passes the data and tag to TagConfirmListener when the user confirms.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.tortario.qanda.community.ui.activity.DismissListener
import com.tortario.qanda.core.app.showMessage
import com.tortario.qanda.study.databinding.ActivityDebugNfcWriteBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class DebugNfcWriteActivity : Hilt_DebugNfcWriteActivity() {
    private lateinit var binding: ActivityDebugNfcWriteBinding
    val viewModel: NfcReadViewModel by viewModels()
    var mode: Mode = Mode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugNfcWriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cancel does two things: it hides the write panel and puts mode back to NONE.
        binding.cancelButton.setOnClickListener {
            setWriteModeVisible(false)
            mode = Mode.NONE
        }

        binding.writeButton.setOnClickListener {
            val nfcTagUrl = binding.urlText.text.toString()

            // An empty URL only shows a message and leaves mode as it was.
            if (nfcTagUrl == "") {
                showMessage("링크가 비었습니다!")
            } else {
                // A non-empty URL keeps WRITE_DEBUG if the radio group already set it, and turns
                // any other mode, NONE or READ, into WRITE_PROD. Example: on a fresh screen,
                // typing a URL and tapping write gives WRITE_PROD.
                mode = if (mode == Mode.WRITE_DEBUG)
                    Mode.WRITE_DEBUG
                else
                    Mode.WRITE_PROD
            }
        }

        binding.urlText.setText("")

        // Checking any button sets WRITE_DEBUG, whichever button it is; clearing the check (NO_ID)
        // leaves mode unchanged.
        binding.modeGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != View.NO_ID)
                mode = Mode.WRITE_DEBUG
        }
    }

    override fun onPause() {
        super.onPause()
        // The adapter is null on devices without NFC, so the call is skipped there.
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
    }

    override fun onResume() {
        super.onResume()
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // A missing adapter and a disabled adapter each show a message and get no reader mode;
        // only an enabled adapter gets reader mode.
        if (nfcAdapter == null) {
            showMessage("nfc를 키고 다시 오세요")
        } else if (!nfcAdapter.isEnabled) {
            showMessage("nfc를 기본모드로 키시오")
        } else {
            // FLAG_READER_NFC_A limits discovery to NFC-A tags, and each resume creates a new
            // TagReaderCallback.
            nfcAdapter.enableReaderMode(
                this,
                TagReaderCallback(this),
                NfcAdapter.FLAG_READER_NFC_A,
                null
            )
        }
    }

    fun setWriteModeVisible(isVisible: Boolean) {
        binding.writeMode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    companion object {
        const val defaultId = 0

        @JvmStatic
        fun showTagConfirmDialog(
            activity: DebugNfcWriteActivity,
            data: NfcData,
            tag: Tag
        ) {
            val message = "학원 아이디: ${data.academyId}\n" +
                    "url: ${data.url}\n"

            AlertDialog.Builder(activity).apply {
                setTitle("NFC 태그에 입력하려는 정보가 맞습니까?!")
                setMessage(message)
                setPositiveButton("확인", TagConfirmListener(activity, data, tag))
                setNegativeButton("취소", DismissListener(1))
            }.create().show()
        }
    }

    enum class Mode {
        NONE, READ, WRITE_DEBUG, WRITE_PROD
    }
}
